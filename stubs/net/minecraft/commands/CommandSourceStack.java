// Stand-in for the game's command source: a player, or the console when the player is null.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    private String name() {
        return player == null ? "Server" : player.m_36316_().getName();
    }

    public boolean m_6761_(int level) {
        // A player always has level 0 here; the game reads it from the server's operator list.
        return (player == null ? 4 : 0) >= level;
    }

    public ServerPlayer m_81375_() {
        if (player == null) throw new IllegalStateException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) {
        System.out.println("[" + name() + "] failure: " + message.getString());
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        System.out.println("[" + name() + "] " + message.get().getString());
    }
}
