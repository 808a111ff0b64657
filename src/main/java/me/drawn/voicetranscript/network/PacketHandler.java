/*
 * Sets up the mod's network channel and its single server-to-client message, which carries a
 * player UUID, a message text and a color name. register must run once so the channel knows how to
 * encode, decode and handle that message. When the message arrives, the handler queues a call to
 * BalloonManager.addBalloon on the receiving side's main thread.
 */
package me.drawn.voicetranscript.network;

import java.util.UUID;
import java.util.function.Supplier;

import me.drawn.voicetranscript.BalloonManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client and server must report exactly this version string, because both acceptance checks
     * compare against it with equals.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("voicetranscript", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Discriminator 0 identifies this message on the wire, so any further message type needs a
        // different id.
        INSTANCE.registerMessage(0, S2C_ShowBalloonPacket.class, S2C_ShowBalloonPacket::encode, S2C_ShowBalloonPacket::decode, S2C_ShowBalloonPacket::handle);
    }

    public static class S2C_ShowBalloonPacket {
        private final UUID playerUuid;
        private final String message;
        private final String color;

        public S2C_ShowBalloonPacket(UUID playerUuid, String message, String color) {
            this.playerUuid = playerUuid;
            this.message = message;
            this.color = color;
        }

        /**
         * Writes the UUID, then the message, then the color, and decode must read them back in
         * this same order.
         */
        public static void encode(S2C_ShowBalloonPacket packet, FriendlyByteBuf buf) {
            buf.m_130077_(packet.playerUuid);
            buf.m_130070_(packet.message);
            buf.m_130070_(packet.color);
        }

        public static S2C_ShowBalloonPacket decode(FriendlyByteBuf buf) {
            // Java evaluates the arguments left to right, so the first string read becomes the
            // message and the second becomes the color, matching encode.
            return new S2C_ShowBalloonPacket(buf.m_130259_(), buf.m_130277_(), buf.m_130277_());
        }

        public static void handle(S2C_ShowBalloonPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> BalloonManager.addBalloon(packet.playerUuid, packet.message, packet.color));
            // The packet counts as handled at once, while the balloon itself is added later, when
            // the queued work runs.
            context.setPacketHandled(true);
        }
    }
}
