// Stand-in for the game's Player: a UUID and a position that does not move.
package net.minecraft.world.entity.player;

import java.util.UUID;

public class Player {
    private final UUID uuid;
    private final double x, y, z;
    public double f_19854_, f_19855_, f_19856_;

    public Player(UUID uuid, double x, double y, double z) {
        this.uuid = uuid;
        this.x = f_19854_ = x;
        this.y = f_19855_ = y;
        this.z = f_19856_ = z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_20206_() {
        // Fixed here; in the game a player's height follows its pose, shrinking when crouching or
        // swimming.
        return 1.8F;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public double m_20280_(Player other) {
        return m_20275_(other.x, other.y, other.z);
    }
}
