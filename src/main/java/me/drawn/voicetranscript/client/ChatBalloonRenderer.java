/*
 * Draws speech balloons above players on the client. render walks every player in f_91073_, reads
 * that player's stack from BalloonManager.activeBalloons, and anchors it at an interpolated
 * position raised by m_20206_() plus 0.75. renderBalloonStack rotates and scales the pose, then
 * draws the balloons from the tail of the stack to the head. renderSingleBalloon draws each
 * balloon's wrapped lines over a background chosen by colour name. Nothing is drawn while f_91073_
 * or f_91074_ is null or while f_92062_ is set.
 */
package me.drawn.voicetranscript.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedList;
import java.util.List;

import me.drawn.voicetranscript.BalloonManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;

public class ChatBalloonRenderer {

    /**
     * Wrap width in font units; longer messages become more lines and a taller balloon.
     */
    private static final int MAX_WIDTH = 150;

    public static void render(PoseStack poseStack, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }

        EntityRenderDispatcher renderDispatcher = mc.m_91290_();

        for (Player player : mc.f_91073_.m_6907_()) {
            LinkedList<BalloonManager.Balloon> balloonStack = BalloonManager.activeBalloons.get(player.m_20148_());
            if (balloonStack == null || balloonStack.isEmpty()) continue;

            // Each coordinate blends the previous value toward the current one by partialTicks:
            // with f_19854_ at 10, m_20185_() at 12 and partialTicks 0.25, x is 10.5.
            double x = player.f_19854_ + (player.m_20185_() - player.f_19854_) * partialTicks;
            double y = player.f_19855_ + (player.m_20186_() - player.f_19855_) * partialTicks;
            double z = player.f_19856_ + (player.m_20189_() - player.f_19856_) * partialTicks;
            double upOffset = player.m_20206_() + 0.75;

            renderBalloonStack(poseStack, mc.f_91062_, balloonStack, renderDispatcher, x, y + upOffset, z);
        }
    }

    private static void renderBalloonStack(PoseStack poseStack, Font font, LinkedList<BalloonManager.Balloon> stack, EntityRenderDispatcher renderDispatcher, double x, double y, double z) {
        Minecraft mc = Minecraft.m_91087_();
        // Stacks are skipped when m_20275_ from the local player exceeds 256.0. The check comes
        // before the push, so every push still has its pop.
        if (mc.f_91074_.m_20275_(x, y, z) > 256.0) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x - mc.f_91063_.m_109153_().m_90583_().f_82479_, y - mc.f_91063_.m_109153_().m_90583_().f_82480_, z - mc.f_91063_.m_109153_().m_90583_().f_82481_);
        poseStack.m_252781_(renderDispatcher.m_253208_()); // Face the camera
        // Scaling by 0.025 makes 40 font units span one unit of the pose, and the negative x and y
        // flip those two axes.
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);

        float totalYOffset = 0;
        // Iteration runs from the tail, the oldest balloon, to the head, the newest. totalYOffset
        // keeps decreasing and y is flipped, so newer balloons stack above older ones.
        for (int i = stack.size() - 1; i >= 0; i--) {
            BalloonManager.Balloon balloon = stack.get(i);
            List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(balloon.message), MAX_WIDTH);
            // Example: with 2 lines and f_92712_ at 9, the height is 18 and the next balloon moves
            // 22 units (18 plus the 4 margin).
            float balloonHeight = lines.size() * font.f_92712_;

            // The push/pop pair around each balloon keeps its translation from carrying over to
            // the next one.
            poseStack.m_85836_();
            poseStack.m_252880_(0, totalYOffset, 0); // Move this balloon to its correct position in the stack

            renderSingleBalloon(poseStack, font, lines, balloon.color);

            poseStack.m_85849_();
            totalYOffset -= (balloonHeight + 4); // Add margin between bubbles
        }
        poseStack.m_85849_();
    }

    private static void renderSingleBalloon(PoseStack poseStack, Font font, List<FormattedCharSequence> lines, String color) {
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

        int backgroundColor;
        // Any name not listed falls through to the default case.
        switch (color) {
            case "white": backgroundColor = 0xBFF5F5F5; break;
            case "light_gray": backgroundColor = 0xBFC9C9C9; break;
            case "gray": backgroundColor = 0xBF878787; break;
            case "brown": backgroundColor = 0xBF5C3F30; break;
            case "red": backgroundColor = 0xBFD92B2B; break;
            case "orange": backgroundColor = 0xBFF0702B; break;
            case "yellow": backgroundColor = 0xBFDED03A; break;
            case "green": backgroundColor = 0xBF4E8A2D; break;
            case "lime": backgroundColor = 0xBF6FE851; break;
            case "cyan": backgroundColor = 0xBF39819E; break;
            case "light_blue": backgroundColor = 0xBF73D0E6; break;
            case "blue": backgroundColor = 0xBF3752DB; break;
            case "purple": backgroundColor = 0xBF7438D6; break;
            case "magenta": backgroundColor = 0xBFA54CD9; break;
            case "pink": backgroundColor = 0xBFD164D1; break;
            case "default":
            default:
                backgroundColor = 0xBF000000; // Translucent black background
                break;
        }

        // Lines run downward from this start so the last line ends at local y 0: with 3 lines of
        // height 9, the lines start at -27, -18 and -9.
        float yOffset = -(lines.size() * font.f_92712_);
        for (int i = 0; i < lines.size(); ++i) {
            FormattedCharSequence line = lines.get(i);
            // Shifting left by half the line's width centres each line on x 0.
            float textOffset = -font.m_92724_(line) / 2;
            float currentLineY = yOffset + (i * font.f_92712_);

            font.m_272191_(line, textOffset, currentLineY, 0xFFFFFF, false, matrix4f, bufferSource, Font.DisplayMode.NORMAL, backgroundColor, 15728880);
        }
        // The buffer is flushed once per balloon, so each balloon's text is drawn before the next
        // balloon's pose is pushed.
        bufferSource.m_109911_();
    }
}
