// Stand-in for Minecraft's game event packet, sent from the server to one player.
package net.minecraft.network.protocol.game;

public record ClientboundGameEventPacket(Type event, float param) {
    public static final Type f_132157_ = new Type("win_game");

    public record Type(String name) {
    }
}
