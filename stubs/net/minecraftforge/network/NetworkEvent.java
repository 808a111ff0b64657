// Stand-in for Forge's NetworkEvent: the simulated client has no thread of its own, so work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
