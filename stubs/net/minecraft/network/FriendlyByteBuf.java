// Stand-in for the game's FriendlyByteBuf: written, then read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(1 << 20);
    private final ByteBuffer in = out.duplicate();

    public void m_130077_(UUID uuid) {
        out.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        return new UUID(in.getLong(), in.getLong());
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // A four-byte length and no size check, unlike the game's VarInt prefix and length limit.
        out.putInt(bytes.length).put(bytes);
    }

    public String m_130277_() {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
