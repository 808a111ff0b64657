// Stand-in for the game's server: its folder and its player list.
package net.minecraft.server;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private final File folder;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(File folder) {
        this.folder = folder;
    }

    public File m_6237_() {
        return folder;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public static class PlayerList {
        /**
         * Copy-on-write, unlike the game's plain list, so iterating it here survives concurrent
         * changes.
         */
        private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

        public ServerPlayer m_11259_(UUID uuid) {
            return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
        }

        public List<ServerPlayer> m_11314_() {
            return players;
        }
    }
}
