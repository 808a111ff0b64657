// Stand-in for the game's Level: its players are those of the server that stand in it.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Level {
    private final MinecraftServer server;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_6907_() {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == this).toList();
    }
}
