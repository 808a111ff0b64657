// Stand-in for Forge's SimpleChannel: each message goes through its encoder and decoder, and the local
// player's connection, the one simulated client, runs its handler.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new ConcurrentHashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are keyed by class; Forge writes the index into each
        // packet.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, ServerPlayer.Connection connection, NetworkDirection direction) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registered.encoder.accept(message, buf);
        M received = registered.decoder.apply(buf);
        System.out.println("[" + name + "] " + message.getClass().getSimpleName() + " to " + connection.player.m_36316_().getName());
        // For other players the message is still encoded and decoded, but no handler runs.
        if (connection.player == Minecraft.m_91087_().f_91074_) registered.handler.accept(received, NetworkEvent.Context::new);
    }
}
