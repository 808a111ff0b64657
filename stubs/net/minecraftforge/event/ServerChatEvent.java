// Stand-in for Forge's ServerChatEvent.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;

/**
 * Not cancellable and has no message component, unlike Forge's event.
 */
public class ServerChatEvent {
    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) {
        this.player = player;
        this.rawText = rawText;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getRawText() {
        return rawText;
    }
}
