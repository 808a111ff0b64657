// Stand-in for the game's ServerPlayer: a named player in a level of a server, with its connection.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private final Level level;
    public final PacketListener f_8906_ = new PacketListener();

    public ServerPlayer(MinecraftServer server, String name, UUID uuid, Level level, double x, double y, double z) {
        super(uuid, x, y, z);
        this.server = server;
        this.name = name;
        this.level = level;
    }

    /**
     * Builds a fresh profile on each call in this stub, whereas the game returns the player's
     * single GameProfile, so identity comparisons differ.
     */
    public GameProfile m_36316_() {
        return new GameProfile();
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public class GameProfile {
        public String getName() {
            return name;
        }
    }

    public class PacketListener {
        public final Connection f_9742_ = new Connection();
    }

    public class Connection {
        public final ServerPlayer player = ServerPlayer.this;
    }
}
