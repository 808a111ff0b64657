// Stand-in for the voice chat mod's API.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.opus.OpusDecoder;

public class VoicechatApi {
    public OpusDecoder createDecoder() {
        return new OpusDecoder();
    }
}
