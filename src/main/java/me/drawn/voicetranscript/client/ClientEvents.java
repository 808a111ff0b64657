/*
 * Connects Forge's client event bus to the balloon code. Every client tick advances
 * BalloonManager. Once per frame, at the after-particles stage, ChatBalloonRenderer draws using
 * that stage's pose stack and partial tick.
 */
package me.drawn.voicetranscript.client;

import me.drawn.voicetranscript.BalloonManager;
import me.drawn.voicetranscript.VoiceTranscript;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = VoiceTranscript.MODID, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The stage event fires once for each render stage in a frame, so checking the stage makes
        // balloons draw exactly once.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            ChatBalloonRenderer.render(event.getPoseStack(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        BalloonManager.tick();
    }
}
