// Stand-in for a player on the server: name, game mode, health, inventory, hand, effects, position and what the server sent it.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public final ServerGamePacketListenerImpl f_8906_;
    public final List<Component> messages = new ArrayList<>();
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public ItemStack hand;
    public boolean operator;
    public float health = 20;
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;

    /** Joins in survival at full health, on the overworld's ground at 0, 0. */
    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.f_8906_ = new ServerGamePacketListenerImpl(name);
        moveToSpawn();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
        MinecraftServer.print("[" + name + "] " + message);
    }

    /**
     * Gives null until hand is set and ignores the argument, whereas Minecraft returns an empty
     * stack, never null.
     */
    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return this.hand;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /**
     * Takes the whole amount off health whatever the source or game mode; Minecraft's hurt also
     * weighs armor, effects, invulnerability time and creative mode.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (isDead()) return false;
        health = Math.max(0, health - amount);
        if (isDead()) MinecraftServer.print(name + " died");
        return true;
    }

    public void m_6074_() {
        m_6469_(m_269291_().m_269425_(), Float.MAX_VALUE);
    }

    public boolean m_6084_() {
        return !isDead();
    }

    public boolean isDead() {
        return health <= 0;
    }

    /**
     * Replaces any instance of the same effect outright, where Minecraft merges the new instance
     * into the existing one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean m_143403_(GameType mode) {
        if (f_8941_.mode == mode) return false;
        f_8941_.mode = mode;
        MinecraftServer.print(name + "'s game mode is now " + mode);
        return true;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** One tick of each effect's time. */
    public void tick() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    /** Back at the spawn with full health, having dropped every item and lost every effect. */
    public void respawn() {
        health = 20;
        inventory.items.clear();
        hand = null;
        effects.clear();
        moveToSpawn();
    }

    private void moveToSpawn() {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        m_8999_(overworld, 0, overworld.m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0, 0, 0);
    }

    @Override
    public String toString() {
        return name + ": " + f_8941_.mode + ", " + (isDead() ? "dead" : "health " + health) + ", " + level.m_46472_()
                + " " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z)
                + ", effects " + effects.values() + ", inventory " + inventory.items;
    }
}
