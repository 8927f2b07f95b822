/*
 * Plays the random-effect mod end to end on a MinecraftServer running inside the test, as its
 * console would. A test may write a config into a fresh game folder, then starts the server and
 * feeds it console lines and tick counts. run passes one line to handleConsoleInput and returns
 * the player named by its second word. The assertions then read that player's messages, inventory,
 * effects, health, game mode and position directly. Each server is stopped after its test unless
 * the test already stopped it.
 */
package com.example.randomeffect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played on the stand-in server as its console would. */
class RandomEffectModTest {
    /**
     * JUnit makes a new empty folder for each test, so a config written by one test, or by the mod
     * while loading, never reaches another.
     */
    @TempDir
    Path gameDir;
    MinecraftServer server;

    /**
     * With null no file is written, so the mod's defaults apply and any config file found
     * afterwards was written by loading. Otherwise the text goes to
     * config/randomeffect-common.toml before the server starts, which is the name
     * MinecraftServer.start builds from the mod id and the common type.
     */
    void start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/randomeffect-common.toml"), config);
        }
        server = new MinecraftServer(gameDir);
        server.start();
    }

    @AfterEach
    void stop() {
        // One test stops the server itself, and each stop posts another ServerStoppingEvent, so
        // the guard avoids stopping twice.
        if (server.isRunning()) server.stop();
    }

    /**
     * The player is looked up after the line has run, so join lines return the new player. Where
     * the second word names nobody, as in randomeffect trigger meat Alice, the result is null. A
     * one-word line throws ArrayIndexOutOfBoundsException.
     */
    ServerPlayer run(String line) throws Exception {
        server.handleConsoleInput(line);
        return server.m_6846_().getPlayerByName(line.split(" ")[1]);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /**
     * Fails on a player with no messages. getString flattens a message with its appended parts but
     * leaves out the click commands that toString would show.
     */
    static String lastMessage(ServerPlayer player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /**
     * Compares the absolute value, so either direction passes: with 100..500, -250 passes while 50
     * and 600 fail.
     */
    static void assertAxisRange(double distance, double min, double max) {
        assertTrue(Math.abs(distance) >= min && Math.abs(distance) <= max, distance + " outside " + min + ".." + max);
    }

    @Test
    void loadingWritesTheConfigRegistersTheBookAndTheCommands() throws Exception {
        start(null);
        String config = Files.readString(gameDir.resolve("config/randomeffect-common.toml"));
        for (String line : List.of("[timing]", "minIntervalSeconds = 60", "maxIntervalSeconds = 180", "[teleport]",
                "minDistance = 100", "maxDistance = 500")) {
            assertTrue(config.contains(line), line);
        }
        assertSame(ModItems.PROBABILITY_BOOK.get(), ForgeRegistries.ITEMS.getValue("randomeffect:probability_book"));
        assertEquals(List.of("gamble", "trigger", "list"), server.suggest("randomeffect "));
    }

    @Test
    void timedEventHitsAnOnlinePlayerAfterTheInterval() throws Exception {
        start("[timing]\nminIntervalSeconds = 1\nmaxIntervalSeconds = 1\n");
        // The interval is fixed at one second. After 45 ticks with nobody online, the assertions
        // expect nothing in the 14 ticks after Alice joins and the first message on the 15th.
        tick(45);
        ServerPlayer alice = run("join Alice");
        tick(14);
        assertTrue(alice.messages.isEmpty());
        tick(1);
        assertFalse(alice.messages.isEmpty());
    }

    @Test
    void triggerAppliesTheNamedEffectForOperatorsAndTheConsole() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        ServerPlayer bob = run("join Bob");
        run("randomeffect trigger meat Alice");
        assertEquals(64, alice.m_150109_().items.get(0).count);
        assertTrue(alice.m_150109_().items.get(0).toString().contains(":cooked_"));
        run("randomeffect trigger mining_fatigue Alice");
        MobEffectInstance fatigue = alice.effects.get(MobEffects.f_19599_);
        assertEquals(1200, fatigue.duration);
        assertEquals(3, fatigue.amplifier);
        run("randomeffect trigger damage Alice");
        assertEquals(8, alice.health);
        run("randomeffect trigger nothing Alice");
        assertEquals("§c不明な効果: nothing", lastMessage(alice));

        // Bob is no operator, so his source has permission 0 and usable leaves out any node that
        // requires more. The walk then matches nothing, and he gets the unknown-command error
        // rather than a permission message.
        run("as Bob randomeffect trigger meat");
        assertTrue(bob.m_150109_().items.isEmpty());
        assertTrue(lastMessage(bob).contains("Unknown or incomplete command"));
        run("op Bob");
        run("as Bob /randomeffect trigger meat");
        assertEquals(64, bob.m_150109_().items.get(0).count);
    }

    @Test
    void suggestionsAndListNameTheSameEffectsAndEachOneIsKnown() throws Exception {
        start(null);
        List<String> suggested = server.suggest("randomeffect trigger ");
        assertEquals(23, suggested.size());
        ServerPlayer alice = run("join Alice");
        run("op Alice");
        run("as Alice randomeffect list");
        String list = lastMessage(alice).replaceAll("§.", "");
        // After the § codes and everything up to the first ': ' are removed, the list reply split
        // on ', ' must equal the suggestions, names and order alike.
        assertEquals(suggested, Arrays.asList(list.substring(list.indexOf(": ") + 2).split(", ")));
        for (String effect : suggested) {
            // Each effect goes to its own new player named after it, so a death, teleport or game
            // mode from one effect cannot disturb the check of the next.
            ServerPlayer player = run("join " + effect);
            run("randomeffect trigger " + effect + " " + effect);
            assertFalse(player.messages.stream().anyMatch(m -> m.getString().contains("不明な効果")), effect);
        }
    }

    @Test
    void gambleSafeGivesFiveSecondsOfCreativeOnce() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        run("randomeffect trigger gamble Alice");
        // toString, unlike getString, adds each clickable part's command in braces, which is how
        // both choices are found in the offer.
        String offer = alice.messages.get(alice.messages.size() - 1).toString();
        assertTrue(offer.contains("{/randomeffect gamble safe}") && offer.contains("{/randomeffect gamble risk}"), offer);
        run("as Alice randomeffect gamble safe");
        assertEquals(GameType.CREATIVE, alice.f_8941_.m_9290_());
        // Five seconds is 100 ticks: still creative after 99 ticks, survival on the 100th.
        tick(99);
        assertEquals(GameType.CREATIVE, alice.f_8941_.m_9290_());
        tick(1);
        assertEquals(GameType.SURVIVAL, alice.f_8941_.m_9290_());
        run("as Alice randomeffect gamble safe");
        assertEquals("§c現在ギャンブルの選択肢はありません。", lastMessage(alice));

        run("randomeffect trigger gamble Alice");
        run("as Alice randomeffect gamble safe");
        // Alice leaves during her creative seconds. join later gives back the same ServerPlayer
        // from awayPlayers, so the alice variable still points at her, and one tick after
        // rejoining she must be in survival.
        run("leave Alice");
        tick(100);
        run("join Alice");
        tick(1);
        assertEquals(GameType.SURVIVAL, alice.f_8941_.m_9290_());
    }

    @Test
    void gambleRiskGivesAMinuteOfCreativeOrDeath() throws Exception {
        start(null);
        List<ServerPlayer> winners = new ArrayList<>();
        int deaths = 0;
        // The outcome is random, so up to 60 fresh players gamble, stopping once at least one has
        // died and one has won. The test fails only if every try gave the same outcome.
        for (int i = 0; i < 60 && (winners.isEmpty() || deaths == 0); i++) {
            ServerPlayer player = run("join P" + i);
            run("randomeffect trigger gamble P" + i);
            run("as P" + i + " randomeffect gamble risk");
            if (player.isDead()) deaths++;
            else winners.add(player);
        }
        assertTrue(deaths > 0 && !winners.isEmpty());
        ServerPlayer winner = winners.get(0);
        assertEquals(GameType.CREATIVE, winner.f_8941_.m_9290_());
        tick(1199);
        assertEquals(GameType.CREATIVE, winner.f_8941_.m_9290_());
        tick(1);
        assertEquals(GameType.SURVIVAL, winner.f_8941_.m_9290_());
    }

    @Test
    void heavyDamageKillsAndTheRespawnRewardComesOnce() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        run("randomeffect trigger heavy_damage Alice");
        assertTrue(alice.isDead());
        // respawn does nothing for a living player. For a dead one it posts PlayerRespawnEvent,
        // after which the inventory must hold exactly one red bed and 16 cooked beef.
        run("respawn Alice");
        assertEquals("[1 x minecraft:red_bed, 16 x minecraft:cooked_beef]", alice.m_150109_().items.toString());
        run("randomeffect trigger damage Alice");
        run("randomeffect trigger damage Alice");
        assertTrue(alice.isDead());
        run("respawn Alice");
        assertTrue(alice.m_150109_().items.isEmpty());
    }

    @Test
    void teleportKeepsToEachDimensionsRange() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        run("randomeffect trigger teleport Alice");
        assertAxisRange(alice.m_20185_(), 100, 500);
        assertAxisRange(alice.m_20189_(), 100, 500);
        assertEquals(65, alice.m_20186_());

        run("tp Alice the_nether 0 41 0");
        run("randomeffect trigger teleport Alice");
        assertEquals(Level.f_46429_, alice.m_284548_().m_46472_());
        assertAxisRange(alice.m_20185_(), 10, 50);
        assertAxisRange(alice.m_20189_(), 10, 50);
        assertEquals(40, alice.m_20186_());

        // Starting at 1000,1000 in the end, the target must still lie 100..500 from 0 on each
        // axis, so distances count from the origin, not from where the player stood.
        run("tp Alice the_end 1000 51 1000");
        run("randomeffect trigger teleport Alice");
        assertEquals(Level.f_46428_, alice.m_284548_().m_46472_());
        assertAxisRange(alice.m_20185_(), 100, 500);
        assertAxisRange(alice.m_20189_(), 100, 500);
    }

    @Test
    void endingSendsTheWinGamePacketToThatPlayerOnly() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        ServerPlayer bob = run("join Bob");
        run("randomeffect trigger ending Alice");
        // Only Alice's connection gets the win_game event with value 1.0; Bob gets no packet but
        // still receives some chat message.
        assertEquals(List.of(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 1.0F)), alice.f_8906_.sent);
        assertTrue(bob.f_8906_.sent.isEmpty());
        assertFalse(bob.messages.isEmpty());
    }

    @Test
    void probabilityBookShowsItsTableOnTheServerSideOnly() throws Exception {
        start(null);
        ServerPlayer alice = run("join Alice");
        run("give Alice randomeffect:probability_book");
        ItemStack book = alice.m_21120_(InteractionHand.MAIN_HAND);
        // Calling use with new Level(true) must send nothing, while the use console line, which
        // passes the player's own level, must print the table.
        book.item.m_7203_(new Level(true), alice, InteractionHand.MAIN_HAND);
        assertTrue(alice.messages.isEmpty());
        run("use Alice");
        assertTrue(alice.messages.get(0).getString().contains("確率表"));
        assertTrue(alice.messages.stream().anyMatch(m -> m.getString().contains("大ダメージ (20): 1%")));
        List<Component> tooltip = new ArrayList<>();
        book.item.m_7373_(book, null, tooltip, TooltipFlag.NORMAL);
        assertEquals("§7右クリックで確率一覧を表示", tooltip.get(0).getString());
    }

    @Test
    void stoppingLeavesTheOldHandlerWithoutTicks() throws Exception {
        start("[timing]\nminIntervalSeconds = 1\nmaxIntervalSeconds = 1\n");
        ServerPlayer alice = run("join Alice");
        RandomEffectHandler first = RandomEffectHandler.getInstance();
        server.stop();
        // The config file left by the first start keeps the one-second interval for the second
        // start. Yet Alice, online only on the old server, must get nothing in 40 ticks, so the
        // old handler no longer acts on ticks.
        start(null);
        assertNotSame(first, RandomEffectHandler.getInstance());
        tick(40);
        assertTrue(alice.messages.isEmpty());
    }

    @Test
    void configValuesSetTheTeleportRangeAndAnOutOfRangeValueFallsBack() throws Exception {
        // minIntervalSeconds = 0 is out of range, and the file holds the default 60 afterwards.
        // The teleport bounds of 1000 are kept, fixing each axis at exactly plus or minus 1000.
        start("[timing]\nminIntervalSeconds = 0\n[teleport]\nminDistance = 1000\nmaxDistance = 1000\n");
        assertTrue(Files.readString(gameDir.resolve("config/randomeffect-common.toml")).contains("minIntervalSeconds = 60"));
        ServerPlayer alice = run("join Alice");
        run("randomeffect trigger teleport Alice");
        assertAxisRange(alice.m_20185_(), 1000, 1000);
    }
}
