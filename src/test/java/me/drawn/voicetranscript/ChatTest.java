/*
 * Checks who receives a chat balloon packet: Alice herself and Bob, 63 blocks away, do. Carol at
 * exactly 64 blocks does not, and neither does Dave, one block away but in the nether. The balloon
 * keeps the text and the default black colour.
 */
package me.drawn.voicetranscript;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChatTest extends ModTest {
    @Test
    void chatBalloonGoesToPlayersInTheSameLevelWithin64Blocks() throws Exception {
        run("join Bob 63 64 0", "join Carol 0 64 64", "join Dave 1 64 0 nether");
        String sent = run("chat Alice hello there");
        assertEquals("[voicetranscript:main] S2C_ShowBalloonPacket to Alice\n[voicetranscript:main] S2C_ShowBalloonPacket to Bob\n", sent);
        assertEquals("hello there", balloons("Alice").getFirst().message);
        assertEquals("black", balloons("Alice").getFirst().color);
    }
}
