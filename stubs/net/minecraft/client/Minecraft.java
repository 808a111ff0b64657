// Stand-in for the game's client: the one simulated client, its local player and level, and what it draws with.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Level f_91073_;
    public Player f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public static class Options {
        public boolean f_92062_;
    }

    public class GameRenderer {
        public Camera m_109153_() {
            return new Camera();
        }
    }

    /** The camera is at the local player's eyes. */
    public class Camera {
        public Vec3 m_90583_() {
            // Eye height is fixed at 1.62 with no partial-tick interpolation, whereas the game's
            // camera follows its view entity and can sit behind it in third person.
            return new Vec3(f_91074_.m_20185_(), f_91074_.m_20186_() + 1.62, f_91074_.m_20189_());
        }
    }

    public static class Vec3 {
        public final double f_82479_, f_82480_, f_82481_;

        Vec3(double x, double y, double z) {
            f_82479_ = x;
            f_82480_ = y;
            f_82481_ = z;
        }
    }

    public static class RenderBuffers {
        private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

        public MultiBufferSource.BufferSource m_110104_() {
            return bufferSource;
        }
    }
}
