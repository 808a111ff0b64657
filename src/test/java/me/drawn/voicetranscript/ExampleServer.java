/*
 * Boots the mod without the game by replaying the host's start-up order in the constructor. That
 * order is: mod construction, bus registration, common and client setup, the voice chat plugin,
 * server start, then command registration. run turns each console line into a posted Forge event,
 * a command dispatch, a voice chat event or a sleep. Players live in the server's player list,
 * levels are shared by name, and the first player to join becomes the client's local player. main
 * feeds stdin lines to run and prints errors instead of stopping.
 */
package me.drawn.voicetranscript;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import me.drawn.voicetranscript.client.ClientEvents;
import me.drawn.voicetranscript.server.ServerEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Does the host's part (Forge, the game, its client and the voice chat mod) to start the mod, then reads console lines. */
public class ExampleServer {
    final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final EventRegistration voicechatEvents = new EventRegistration();
    /**
     * One Level per name, created on first use, so joins that give the same level name share one
     * object.
     */
    private final Map<String, Level> levels = new HashMap<>();

    public ExampleServer(Path folder) throws Exception {
        Files.createDirectories(folder.resolve("config"));
        // The mod is constructed before any setup event is posted, as in the game, so listeners it
        // adds to the mod bus while being built receive them.
        new VoiceTranscript();
        MinecraftForge.EVENT_BUS.register(ServerEvents.class);
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.post(new FMLCommonSetupEvent());
        modEventBus.post(new FMLClientSetupEvent());
        VoiceTranscriptPlugin plugin = new VoiceTranscriptPlugin();
        plugin.initialize(new VoicechatApi());
        plugin.registerEvents(voicechatEvents);
        server = new MinecraftServer(folder.toFile());
        // Server start is posted before command registration, matching the game's order.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        ExampleServer example = new ExampleServer(Path.of(args.length > 0 ? args[0] : "target/server"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                // A bad line, such as an unknown player or a malformed number, prints its message
                // and the loop carries on.
                example.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        // The mod's silence scheduler is not a daemon thread.
        System.exit(0);
    }

    public void run(String line) throws Exception {
        // The limit of three parts keeps the tail whole. "chat Bob hello there" gives chat, Bob
        // and "hello there"; "cmd Alice bubblecolor red" gives the full command text as the third
        // part.
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1], words[2].split(" "));
            case "chat" -> MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player(words[1]), words[2]));
            case "cmd" -> System.out.println("result: " + dispatcher.execute(words[2], source(words[1])));
            case "tab" -> System.out.println("suggestions: " + dispatcher.getCompletionSuggestions(words[2], source(words[1])).join().getList());
            case "say" -> say(player(words[1]), Path.of(words[2]));
            case "leave" -> voicechatEvents.dispatch(new PlayerDisconnectedEvent(player(words[1]).m_20148_()));
            // Sleeps in real time. The tests rely on this for balloon expiry and for speech
            // becoming a balloon after a silence.
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "frame" -> {
                // The tick goes before the render, so balloons that have expired are removed
                // before anything is drawn.
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), 0));
            }
            default -> System.out.println("unknown: " + line);
        }
    }

    /** The first player to join is the local player of the one simulated client. */
    private void join(String name, String[] at) {
        Level level = levels.computeIfAbsent(at.length > 3 ? at[3] : "overworld", key -> new Level(server));
        // A name always maps to the same UUID, built the way offline-mode players' are, so colours
        // saved under it match across restarts.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, name, uuid, level,
                Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2]));
        server.m_6846_().m_11314_().add(player);
        Minecraft client = Minecraft.m_91087_();
        // Only the first join sets the viewer. In the tests that is ModTest's Alice, so distances
        // on screen are measured from her.
        if (client.f_91074_ == null) {
            client.f_91074_ = player;
            client.f_91073_ = level;
        }
    }

    ServerPlayer player(String name) {
        // An unknown name throws, and main reports that as an "error:" line.
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_36316_().getName().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private CommandSourceStack source(String name) {
        // "console" gives a source with no player, which the command refuses as not run by a
        // player.
        return new CommandSourceStack(name.equals("console") ? null : player(name));
    }

    /** Sends the WAV as microphone packets: 20 ms frames of 960 samples, each Opus-encoded as the voice chat client does. */
    private void say(ServerPlayer player, Path wav) throws Exception {
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(wav.toFile())) {
            AudioFormat format = audio.getFormat();
            // Only 48 kHz, mono, 16-bit little-endian audio is accepted, which is the format the
            // encoder and the sample conversion below assume.
            if (format.getSampleRate() != 48000 || format.getChannels() != 1 || format.getSampleSizeInBits() != 16 || format.isBigEndian()) {
                throw new IllegalArgumentException("not a 48 kHz mono 16-bit WAV: " + format);
            }
            OpusEncoder encoder = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            // 1920 bytes are 960 samples of 2 bytes, which is 20 ms at 48 kHz; 1275 bytes is the
            // largest Opus packet.
            byte[] frame = new byte[1920];
            short[] samples = new short[960];
            byte[] packet = new byte[1275];
            // Clearing the frame at the end of each pass means a short final read leaves zeros, so
            // the last frame is padded with silence. The loop ends when nothing is read.
            while (audio.readNBytes(frame, 0, frame.length) > 0) {
                ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                int length = encoder.encode(samples, 0, samples.length, packet, 0, packet.length);
                // The copy trims the packet to its encoded length and gives each event its own
                // array, because the buffer is reused.
                voicechatEvents.dispatch(new MicrophonePacketEvent(player.m_20148_(), new MicrophonePacket(Arrays.copyOf(packet, length))));
                Arrays.fill(frame, (byte) 0);
            }
        }
    }
}
