/*
 * Forge entry point. The constructor hooks commonSetup and clientSetup on the mod bus and
 * registers the instance on the game bus. commonSetup registers the network packets.
 * onServerStarting then loads the bubble config and the Vosk model for the server that is
 * starting. Until that handler finishes, VoskHandler has neither a model nor a server, and it
 * drops all audio.
 */
package me.drawn.voicetranscript;

import com.mojang.logging.LogUtils;

import me.drawn.voicetranscript.network.PacketHandler;
import me.drawn.voicetranscript.server.BubbleConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(VoiceTranscript.MODID)
public class VoiceTranscript {
    public static final String MODID = "voicetranscript";
    public static final Logger LOGGER = LogUtils.getLogger();

    public VoiceTranscript() {
        // Get the mod event bus from the mod loading context.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);

        // Register this class to the Forge event bus for server/game events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Registering network packets...");
        PacketHandler.register();
    }

    /**
     * This is received through the game-bus registration in the constructor, not through the mod
     * bus like the two setup methods.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Server is starting, initializing server-side Vosk Handler.");
        MinecraftServer server = event.getServer();
        // The config is loaded before the model. VoskHandler.initialize also stores the server
        // that later broadcasts use to find players and recipients.
        BubbleConfig.load(server);
        VoskHandler.initialize(server);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Voice Transcript Client Setup complete.");
    }
}
