/*
 * Turns voice chat audio into text on the server. Each microphone packet runs on that player's own
 * single-thread executor, where it is Opus-decoded and fed to a Vosk recognizer for that player.
 * Every 500 ms a scheduler looks for players silent for more than 1.5 s and queues a finalization
 * on the same executor. That finalization takes the final JSON, resets the recognizer, and sends
 * the text in a balloon packet to nearby players. A disconnect finalizes once more, then closes
 * the decoder and recognizer and shuts the executor down.
 */
package me.drawn.voicetranscript;

import com.mojang.logging.LogUtils;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.vosk.Model;
import org.vosk.Recognizer;

import me.drawn.voicetranscript.network.PacketHandler;
import me.drawn.voicetranscript.server.BubbleConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

import org.slf4j.Logger;

public class VoskHandler {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Sample rate given to every Recognizer for the decoded PCM it is fed.
     */
    private static final float SAMPLE_RATE = 48000f;

    public static VoicechatApi api;

    private static MinecraftServer serverInstance;

    // Silence detection
    private static final long SILENCE_THRESHOLD_MS = 1500;
    /**
     * A single thread means silence checks never overlap. The static block starts the checker when
     * the class loads, and it finds nothing until packets arrive.
     */
    private static final ScheduledExecutorService silenceScheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * An entry exists only while a silence is pending, because the checker removes the entry when
     * it fires.
     */
    private static final ConcurrentHashMap<UUID, Long> lastPacketTime = new ConcurrentHashMap<>();

    static {
        // Start the silence checker task
        silenceScheduler.scheduleAtFixedRate(VoskHandler::checkForSilentPlayers, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * The model stays null if the folder is missing or loading fails, and then onMicrophonePacket
     * drops every packet.
     */
    private static Model voskModel;

    // --- Per-Player Data ---
    private static final ConcurrentHashMap<UUID, ExecutorService> playerExecutors = new ConcurrentHashMap<>();
    /**
     * The recognizer and decoder are created lazily on the player's executor and are closed only
     * by the disconnect task.
     */
    private static final ConcurrentHashMap<UUID, Recognizer> recognizerMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, OpusDecoder> decoderMap = new ConcurrentHashMap<>();

    public static void initialize(MinecraftServer server) {
        serverInstance = server;
        LOGGER.info("[VoiceTranscript] Initializing server-side Vosk model...");
        try {
            // Resolve the model folder from the server's root directory.
            Path modelPath = server.m_6237_().toPath().resolve("config").resolve("voicetranscript-model");

            // A missing model only logs and returns; the server keeps running with transcription
            // off.
            if (!Files.exists(modelPath) || !Files.isDirectory(modelPath)) {
                LOGGER.error("[VoiceTranscript] Vosk model not found at: {}", modelPath);
                LOGGER.error("[VoiceTranscript] Please ensure a Vosk model is in the server's 'config/voicetranscript-model' folder.");
                return;
            }
            voskModel = new Model(modelPath.toString());
            LOGGER.info("[VoiceTranscript] Server-side Vosk model loaded successfully!");
        } catch (IOException e) {
            LOGGER.error("[VoiceTranscript] Failed to load server-side Vosk model", e);
        }
    }

    public static void onMicrophonePacket(MicrophonePacketEvent event) {
        // Empty Opus payloads are skipped, so they do not refresh the silence timer.
        if (voskModel == null || event.getPacket().getOpusEncodedData().length == 0 || api == null) {
            return;
        }

        UUID senderUuid = event.getSenderConnection().getPlayer().getUuid();
        // The time is stamped on the event thread before queuing, so silence is measured from when
        // a packet arrives, not when it is processed.
        lastPacketTime.put(senderUuid, System.currentTimeMillis()); // Record the time of the last packet

        // With one single-thread executor per player, that player's audio and finalizations run in
        // submission order.
        ExecutorService playerExecutor = playerExecutors.computeIfAbsent(senderUuid, k -> Executors.newSingleThreadExecutor());
        playerExecutor.execute(() -> {
            processAudioData(senderUuid, event.getPacket().getOpusEncodedData());
        });
    }

    private static void checkForSilentPlayers() {
        long currentTime = System.currentTimeMillis();
        for (UUID uuid : lastPacketTime.keySet()) {
            long lastTime = lastPacketTime.getOrDefault(uuid, 0L);
            // Example: if the last packet came at 10000 ms, a check at 11600 ms fires (1600 >
            // 1500), but a check at 11500 ms does not.
            if (currentTime - lastTime > SILENCE_THRESHOLD_MS) {
                // The entry is removed before submitting, so a single silence produces one
                // finalization. The player's next packet adds the entry back; a time it wrote
                // meanwhile is kept.
                lastPacketTime.remove(uuid, lastTime); // Remove player from list to avoid re-triggering
                ExecutorService executor = playerExecutors.get(uuid);
                if (executor != null) {
                    try {
                        // Because it is queued behind the player's pending audio tasks,
                        // finalization sees all audio received before the silence.
                        executor.submit(() -> finalizeAndBroadcast(uuid));
                    } catch (RejectedExecutionException e) {
                        // The player disconnected meanwhile; the disconnect's own task finalizes.
                    }
                }
            }
        }
    }

    private static void processAudioData(UUID sender, byte[] opusData) {
        // api is non-null here, because onMicrophonePacket checked it before queuing this task.
        OpusDecoder decoder = decoderMap.computeIfAbsent(sender, k -> api.createDecoder());
        Recognizer recognizer = recognizerMap.computeIfAbsent(sender, k -> {
            try {
                return new Recognizer(voskModel, SAMPLE_RATE);
            } catch (IOException e) {
                // The lambda cannot throw a checked exception, so the error is wrapped. The task
                // fails, no recognizer is stored, and the next packet tries again.
                throw new RuntimeException(e);
            }
        });

        short[] pcmShorts = decoder.decode(opusData);
        // If the decoder returns null or zero samples, nothing is fed to the recognizer.
        if (pcmShorts == null || pcmShorts.length == 0) return;

        byte[] pcmBytes = shortsToBytes(pcmShorts);

        // The partial result is ignored; text is read only when the utterance is finalized.
        recognizer.acceptWaveForm(pcmBytes, pcmBytes.length);
    }

    private static void finalizeAndBroadcast(UUID uuid) {
        Recognizer recognizer = recognizerMap.get(uuid);
        if (recognizer == null) return;

        // Resetting after the final result starts a fresh utterance, so the next speech is not
        // joined to this one.
        String finalResultJson = recognizer.getFinalResult();
        recognizer.reset();

        if (finalResultJson != null && !finalResultJson.trim().isEmpty()) {
            String transcribedText = parseJsonText(finalResultJson, "text");
            if (!transcribedText.isBlank()) {
                // A null lookup result drops the text.
                ServerPlayer player = serverInstance.m_6846_().m_11259_(uuid);
                if (player != null) {
                    broadcastMessage(player, transcribedText);
                }
            }
        }
    }

    private static void broadcastMessage(ServerPlayer sender, String message) {
        LOGGER.info("[VoiceTranscript] Broadcasting message from {}: '{}'", sender.m_36316_().getName(), message);
        String color = BubbleConfig.getPlayerColor(sender.m_20148_());
        PacketHandler.S2C_ShowBalloonPacket packet = new PacketHandler.S2C_ShowBalloonPacket(sender.m_20148_(), message, color);
        serverInstance.m_6846_().m_11314_().forEach(p -> {
            // Only players whose m_9236_() is the same object as the sender's, and whose
            // m_20280_(sender) is below 64 * 64 = 4096, receive the packet.
            if (p.m_9236_() == sender.m_9236_() && p.m_20280_(sender) < 64 * 64) {
                PacketHandler.INSTANCE.sendTo(packet, p.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        });
    }

    public static void onPlayerDisconnected(PlayerDisconnectedEvent event) {
        UUID uuid = event.getPlayerUuid();
        LOGGER.info("[VoiceTranscript] Player {} disconnected from voice chat. Cleaning up server resources.", uuid);
        // Removing the time first stops the checker from queuing another finalization for this
        // player.
        lastPacketTime.remove(uuid); // Also remove from silence checker map
        // The executor is unmapped before the task is queued, so a packet arriving later creates a
        // new executor.
        ExecutorService executor = playerExecutors.remove(uuid);
        if (executor != null) {
            // This is the executor's last task: it emits any pending text, then unmaps and closes
            // the recognizer and decoder. shutdown lets the queued task finish and rejects later
            // submissions, which the silence checker catches.
            executor.submit(() -> {
                finalizeAndBroadcast(uuid);
                recognizerMap.remove(uuid).close();
                decoderMap.remove(uuid).close();
            });
            executor.shutdown();
        }
    }

    // --- Helper methods ---

    private static String parseJsonText(String json, String key) {
        // This matches only the spacing "key" : "value". For {"text" : "hello there"} it returns
        // hello there; an absent key or an unclosed value gives an empty string.
        String searchKey = String.format("\"%s\" : \"", key);
        int start = json.indexOf(searchKey);
        if (start == -1) {
            return "";
        }
        start += searchKey.length();
        int end = json.indexOf("\"", start);
        if (end == -1) {
            return "";
        }
        return json.substring(start, end);
    }

    private static byte[] shortsToBytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        // Each sample becomes two bytes with the low byte first, so 258 (0x0102) is written as
        // 0x02, 0x01.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        return bytes;
    }
}
