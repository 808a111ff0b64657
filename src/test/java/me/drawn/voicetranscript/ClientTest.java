/*
 * Drives the one simulated client frame by frame, where each "frame" line posts a client tick and
 * then a render event. The tests read the Font's printed draw calls and BalloonManager's
 * per-player lists. They cover stacking order, the distance limit, hiding the GUI, the
 * five-balloon cap and expiry.
 */
package me.drawn.voicetranscript;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {
    /** The height at which the Font drew the line. */
    private static double drawnY(String drawn, String line) {
        // The group captures the second value after "at", which is the line's height. A line that
        // was never drawn fails the test, with the whole output as the message.
        Matcher matcher = Pattern.compile("draw \"" + line + "\" on BF3752DB at \\S+ (\\S+)").matcher(drawn);
        assertTrue(matcher.find(), drawn);
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    void balloonsAreDrawnNewestAboveOldestOnTheirColour() throws Exception {
        run("join Bob 1 64 0", "cmd Bob bubblecolor blue", "chat Bob first", "chat Bob second");
        String drawn = run("frame");
        assertTrue(drawnY(drawn, "second") > drawnY(drawn, "first"), drawn);
    }

    @Test
    void hiddenGuiAndSpeakersFartherThan16BlocksDrawNothing() throws Exception {
        run("join Carol 20 64 0", "chat Carol far away", "chat Alice near");
        assertNotNull(balloons("Carol"));
        assertFalse(run("frame").contains("far away"));
        // With this client option set, the next frame prints nothing at all, not even Alice's
        // balloon that is within range.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals("", run("frame"));
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        assertTrue(run("frame").contains("near"));
    }

    @Test
    void aSixthBalloonDropsTheOldest() throws Exception {
        run("join Dave 2 64 0");
        for (int i = 1; i <= 6; i++) run("chat Dave " + i);
        assertEquals(List.of("6", "5", "4", "3", "2"), balloons("Dave").stream().map(balloon -> balloon.message).toList());
    }

    @Test
    void theTickDropsBalloonsAfter8Seconds() throws Exception {
        run("join Erin 3 64 0", "chat Erin bye");
        assertTrue(run("wait 7000", "frame").contains("bye"));
        // 7000 ms plus 1100 ms takes the balloon past 8 seconds, so the frame's tick removes it.
        // With no balloons left, Erin's map entry goes too.
        assertFalse(run("wait 1100", "frame").contains("bye"));
        assertNull(balloons("Erin"));
    }
}
