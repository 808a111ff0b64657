/*
 * Keeps each player's chosen bubble color in a map and mirrors it to a pretty-printed JSON file
 * under the server's config folder. load must run before any setPlayerColor call, because load
 * sets the file that save writes to. getPlayerColor works without it and falls back to black.
 * Since black is the default, choosing it deletes the player's entry instead of storing it, so the
 * file holds only non-default choices.
 */
package me.drawn.voicetranscript.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class BubbleConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configFile;
    private static Map<UUID, String> playerColors = new ConcurrentHashMap<>();

    public static void load(MinecraftServer server) {
        // Resolves config/voicetranscript_colors.json under the directory that the server returns.
        configFile = server.m_6237_().toPath().resolve("config").resolve("voicetranscript_colors.json").toFile();
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                Type type = new TypeToken<Map<UUID, String>>() {}.getType();
                playerColors = GSON.fromJson(reader, type);
                // An empty file makes Gson return null, so an empty map takes its place. Otherwise
                // the result is copied into a ConcurrentHashMap.
                if (playerColors == null) playerColors = new ConcurrentHashMap<>();
                else playerColors = new ConcurrentHashMap<>(playerColors); // Make it thread safe
                LOGGER.info("[VoiceTranscript] Loaded {} player color preferences.", playerColors.size());
            } catch (IOException e) {
                LOGGER.error("[VoiceTranscript] Failed to load color config.", e);
            }
        }
    }

    private static void save() {
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(playerColors, writer);
        } catch (IOException e) {
            LOGGER.error("[VoiceTranscript] Failed to save color config.", e);
        }
    }

    public static String getPlayerColor(UUID playerUuid) {
        return playerColors.getOrDefault(playerUuid, "black");
    }

    public static void setPlayerColor(UUID playerUuid, String color) {
        if (color.equalsIgnoreCase("black")) {
            playerColors.remove(playerUuid);
        } else {
            // Values are stored lowercased, so a call with "RED" stores and later returns "red".
            playerColors.put(playerUuid, color.toLowerCase());
        }
        // Every change rewrites the whole file right away, on the calling thread.
        save();
    }
}
