// Stand-in for the source of a command: the console (no entity, permission 4) or a player (4 as an operator, else 0).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    public final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public Entity m_81373_() {
        return player;
    }

    public boolean m_6761_(int level) {
        return (player == null || player.operator ? 4 : 0) >= level;
    }

    /**
     * broadcastToOps is ignored here; Minecraft also shows the message to other operators when it
     * is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void send(Component message) {
        if (player == null) MinecraftServer.print(message);
        else player.m_213846_(message);
    }
}
