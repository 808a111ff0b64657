// Stand-in for the game's vertex buffers: the Font stand-in prints at once, so nothing is buffered.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {
        }
    }
}
