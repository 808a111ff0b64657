/*
 * Runs real speech through the mod. espeak-ng says "hello world", sox converts it to 48 kHz mono
 * 16-bit with 0.3 s of padding, and "say" streams it as Opus microphone packets. The test is
 * skipped unless a Vosk model folder exists in the config.
 */
package me.drawn.voicetranscript;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeechTest extends ModTest {
    @Test
    void speechBecomesABalloonAfterSilenceAndWhenThePlayerLeaves(@TempDir Path dir) throws Exception {
        assumeTrue(Files.isDirectory(SERVER.resolve("config/voicetranscript-model")), "no Vosk model on this processor");
        Path wav = dir.resolve("hello48.wav");
        new ProcessBuilder("espeak-ng", "-w", dir.resolve("hello.wav").toString(), "hello world").inheritIO().start().waitFor();
        new ProcessBuilder("sox", dir.resolve("hello.wav").toString(), "-r", "48000", "-c", "1", "-b", "16", wav.toString(), "pad", "0.3")
                .inheritIO().start().waitFor();

        run("say Alice " + wav);
        // Straight after the packets no balloon exists yet; the transcript only appears after the
        // 3 s wait.
        assertNull(balloons("Alice"));
        run("wait 3000");
        assertEquals("hello world", balloons("Alice").getFirst().message);

        // Leaving right after speaking turns the second phrase into a balloon within one second,
        // without waiting for a silence.
        run("say Alice " + wav, "leave Alice", "wait 1000");
        assertEquals(2, balloons("Alice").size());
        assertEquals("hello world", balloons("Alice").getFirst().message);
    }
}
