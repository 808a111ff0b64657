/*
 * Keeps a stack of timed text balloons for each player UUID, newest first and at most five deep,
 * for ChatBalloonRenderer to read from activeBalloons. Each balloon expires 8000 ms after it is
 * created. tick drops expired balloons and then removes players left with no balloons.
 */
package me.drawn.voicetranscript;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BalloonManager {

    public static final Map<UUID, LinkedList<Balloon>> activeBalloons = new ConcurrentHashMap<>();

    private static final long BALLOON_DURATION_MS = 8000;
    private static final int MAX_STACK_SIZE = 5;

    public static class Balloon {
        public final String message;
        public final String color;
        private final long expiryTime;
        public Balloon(String message, String color) {
            this.message = message;
            this.color = color;
            this.expiryTime = System.currentTimeMillis() + BALLOON_DURATION_MS;
        }
        public boolean isExpired() {
            return System.currentTimeMillis() > this.expiryTime;
        }
    }

    public static void addBalloon(UUID playerUuid, String message, String color) {
        LinkedList<Balloon> playerStack = activeBalloons.computeIfAbsent(playerUuid, k -> new LinkedList<>());
        // The new balloon goes to the head, so when a sixth one arrives the oldest one at the tail
        // is dropped and five remain.
        playerStack.addFirst(new Balloon(message, color));
        if (playerStack.size() > MAX_STACK_SIZE) {
            playerStack.removeLast();
        }
    }

    public static void tick() {
        activeBalloons.values().forEach(stack -> stack.removeIf(Balloon::isExpired));
        // This runs after the expiry purge, so a stack emptied in the same call is removed in that
        // call.
        activeBalloons.entrySet().removeIf(entry -> entry.getValue().isEmpty());
    }
}
