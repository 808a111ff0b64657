/*
 * Exercises the bubblecolor command. A colour is lower-cased, saved in the colours JSON under the
 * player's UUID and used for new balloons. Choosing black removes the entry. BubbleConfig.load
 * reads saved colours back from the file.
 */
package me.drawn.voicetranscript;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import me.drawn.voicetranscript.server.BubbleConfig;

import org.junit.jupiter.api.Test;

class CommandTest extends ModTest {
    private static Map<?, ?> savedColors() throws Exception {
        return new Gson().fromJson(Files.readString(COLORS), Map.class);
    }

    @Test
    void bubbleColorIsSavedInLowerCaseUsedAndKeptAfterRestart() throws Exception {
        UUID alice = example.player("Alice").m_20148_();
        assertEquals("[Alice] Your bubble color has been set to red.\nresult: 1\n", run("cmd Alice bubblecolor RED"));
        assertEquals(Map.of(alice.toString(), "red"), savedColors());
        run("chat Alice hi");
        assertEquals("red", balloons("Alice").getFirst().color);

        // These bytes still hold Alice's red. Writing them back after the black reset emptied the
        // file makes the load below behave like a restart that finds red.
        byte[] saved = Files.readAllBytes(COLORS);
        run("cmd Alice bubblecolor black");
        assertEquals(Map.of(), savedColors());
        Files.write(COLORS, saved);
        BubbleConfig.load(example.server);
        assertEquals("red", BubbleConfig.getPlayerColor(alice));
    }

    @Test
    void unknownColourAndConsoleAreRefused() throws Exception {
        assertEquals("[Alice] failure: Invalid color. Use TAB to see options.\nresult: 0\n", run("cmd Alice bubblecolor teal"));
        assertEquals("[Server] failure: This command can only be run by a player.\nresult: 0\n", run("cmd console bubblecolor red"));
    }

    @Test
    void tabSuggestsTheColoursStartingWithWhatIsTyped() throws Exception {
        // The expected order, brown before blue, is not alphabetical, so this also pins the order
        // in which the colours are offered.
        assertEquals("suggestions: [black, brown, blue]\n", run("tab Alice bubblecolor b"));
    }
}
