package me.drawn.voicetranscript;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;

import org.junit.jupiter.api.BeforeAll;

/** Starts the mod as the example does, with Alice as the local player; each test class gets a JVM of its own. */
abstract class ModTest {
    static final Path SERVER = Path.of("target/server");
    static final Path COLORS = SERVER.resolve("config/voicetranscript_colors.json");
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    static ExampleServer example;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(COLORS);
        example = new ExampleServer(SERVER);
        example.run("join Alice 0 64 0");
        System.setOut(new PrintStream(printed, true));
    }

    /** Runs the example's console lines and returns what they printed. */
    static String run(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) example.run(line);
        return printed.toString();
    }

    static LinkedList<BalloonManager.Balloon> balloons(String name) {
        return BalloonManager.activeBalloons.get(example.player(name).m_20148_());
    }
}
