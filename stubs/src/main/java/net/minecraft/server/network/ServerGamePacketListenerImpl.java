// Stand-in for a player's connection: keeps and shows the packets the server sends to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;

public class ServerGamePacketListenerImpl {
    public final List<ClientboundGameEventPacket> sent = new ArrayList<>();
    private final String playerName;

    public ServerGamePacketListenerImpl(String playerName) {
        this.playerName = playerName;
    }

    public void m_9829_(ClientboundGameEventPacket packet) {
        sent.add(packet);
        MinecraftServer.print("[" + playerName + "] packet " + packet);
    }
}
