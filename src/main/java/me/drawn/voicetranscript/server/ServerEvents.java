/*
 * Hooks into two events on the Forge event bus. The first registers /bubblecolor when commands are
 * registered. The second turns each chat message into a balloon packet that carries the sender's
 * stored color. That packet goes to nearby players, the sender included.
 */
package me.drawn.voicetranscript.server;

import me.drawn.voicetranscript.network.PacketHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber
public class ServerEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandBubbleColor.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // The raw text is what the player typed, and it is sent as the balloon's message.
        String message = event.getRawText();
        String color = BubbleConfig.getPlayerColor(player.m_20148_());

        // One packet object is built once and reused for every recipient.
        PacketHandler.S2C_ShowBalloonPacket packet = new PacketHandler.S2C_ShowBalloonPacket(player.m_20148_(), message, color);

        // Send to players in the same level within 64 blocks (squared distance)
        player.m_20194_().m_6846_().m_11314_().forEach(p -> {
            // Comparing against 64 * 64 = 4096 avoids a square root. The sender also passes, at
            // distance zero, so their own balloon is sent to them too.
            if (p.m_9236_() == player.m_9236_() && p.m_20280_(player) < (64 * 64)) {
                PacketHandler.INSTANCE.sendTo(packet, p.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        });
    }
}
