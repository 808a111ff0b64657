/*
 * Connects the voice chat API to VoskHandler. The API instance is handed over when the plugin
 * initializes, and microphone packets and player disconnects are routed to VoskHandler's static
 * handlers.
 */
package me.drawn.voicetranscript;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.PlayerDisconnectedEvent;

@ForgeVoicechatPlugin
public class VoiceTranscriptPlugin implements VoicechatPlugin {

    @Override
    public String getPluginId() {
        return "voicetranscript";
    }

    @Override
    public void initialize(VoicechatApi api) {
        // onMicrophonePacket returns early while this field is null, and processAudioData uses it
        // to create each player's Opus decoder.
        VoskHandler.api = api;
        System.out.println("[VoiceTranscript] Voice Chat Plugin Initialized on Server.");
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(MicrophonePacketEvent.class, VoskHandler::onMicrophonePacket);
        registration.registerEvent(PlayerDisconnectedEvent.class, VoskHandler::onPlayerDisconnected);
    }
}
