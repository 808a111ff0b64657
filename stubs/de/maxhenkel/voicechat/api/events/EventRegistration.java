// Stand-in for the voice chat mod's event registration; dispatch is the host's side.
package de.maxhenkel.voicechat.api.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A class here; the voice chat API declares an interface.
 */
public class EventRegistration {
    private final Map<Class<?>, List<Consumer<Object>>> handlers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void registerEvent(Class<T> type, Consumer<T> handler) {
        handlers.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) handler);
    }

    public void dispatch(Object event) {
        handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
    }
}
