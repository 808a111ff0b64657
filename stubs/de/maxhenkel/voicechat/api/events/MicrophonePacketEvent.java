// Stand-in for the voice chat mod's MicrophonePacketEvent.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import java.util.UUID;

public class MicrophonePacketEvent {
    private final UUID sender;
    private final MicrophonePacket packet;

    public MicrophonePacketEvent(UUID sender, MicrophonePacket packet) {
        this.sender = sender;
        this.packet = packet;
    }

    public MicrophonePacket getPacket() {
        return packet;
    }

    /**
     * Always gives a connection in this stub, whereas the voice chat API's sender connection may
     * be null.
     */
    public Connection getSenderConnection() {
        return new Connection();
    }

    public class Connection {
        public Player getPlayer() {
            return new Player();
        }
    }

    public class Player {
        public UUID getUuid() {
            return sender;
        }
    }
}
