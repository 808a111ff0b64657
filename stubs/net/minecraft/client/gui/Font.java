// Stand-in for the game's Font: characters of one width, wrapped at word breaks; prints each line drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    /**
     * Every character counts as 6 pixels here; the game's Font measures each glyph's own width, so
     * widths and wrap points differ.
     */
    private static final int CHAR_WIDTH = 6;
    public final int f_92712_ = 9;

    public enum DisplayMode { NORMAL }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * CHAR_WIDTH > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }

    public int m_92724_(FormattedCharSequence line) {
        return line.text().length() * CHAR_WIDTH;
    }

    public void m_272191_(FormattedCharSequence line, float x, float y, int color, boolean shadow, Matrix4f pose,
                          MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int light) {
        Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
        // Prints instead of filling the buffers and returns nothing, whereas the game's Font
        // returns an x position.
        System.out.printf("draw \"%s\" on %08X at %.2f %.2f %.2f%n", line.text(), backgroundColor, at.x, at.y, at.z);
    }
}
