/*
 * Runs a timed random-event loop for a Minecraft Forge server: a tick countdown, with its length
 * drawn from ModConfig bounds, periodically picks a random player and applies one outcome from a
 * weighted table of item gifts, teleports, potion effects, damage, a gamble offer or a rare ending
 * packet. onServerTick drives both that countdown and the expiry of temporary creative mode, whose
 * state lives in creativePlayers. triggerEffectOnPlayer lets callers fire a named or random
 * outcome directly. The gamble is two-step: offerGambleChoice records the player in
 * pendingGamblePlayers, and a later handleGambleChoice call consumes that entry. Heavy damage
 * marks a player in pendingRespawnReward, and onPlayerRespawn consumes the mark to hand out a
 * reward.
 */
package com.example.randomeffect;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * All mutable state lives on the instance and is only touched from the event callbacks and the
 * public methods below.
 */
public class RandomEffectHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private final MinecraftServer server;
    /**
     * Unseeded, so timing, targets and outcomes differ between runs; this one generator feeds the
     * intervals, rolls, item indices and teleport offsets.
     */
    private final Random random = new Random();
    /**
     * Decremented once per server tick in onServerTick; when it reaches zero or below, an effect
     * fires and the value is redrawn from getRandomInterval.
     */
    private int ticksUntilNextEvent;
    
    // クリエイティブモード一時付与プレイヤーの管理 (UUID -> 残りティック数と元のモード)
    private final Map<UUID, CreativeRevertTask> creativePlayers = new HashMap<>();
    
    // ギャンブルチャンス（選択肢待ち）のプレイヤー管理
    private final Set<UUID> pendingGamblePlayers = new HashSet<>();
    
    // 大ダメージ後のリスポーン報酬対象プレイヤー
    private final Set<UUID> pendingRespawnReward = new HashSet<>();
    
    /**
     * Set by the constructor, so getInstance returns null until a handler is built and afterwards
     * returns the most recently built one.
     */
    private static RandomEffectHandler instance;
    
    public static RandomEffectHandler getInstance() {
        return instance;
    }
    
    /**
     * Both the first delay and the static instance are set here; the logged seconds use integer
     * division, so 6150 ticks logs as 307.
     */
    public RandomEffectHandler(MinecraftServer server) {
        this.server = server;
        this.ticksUntilNextEvent = getRandomInterval();
        instance = this;
        LOGGER.info("Random Effect Handler started! First event in {} seconds", ticksUntilNextEvent / 20);
    }
    
    /**
     * Returns a tick count in [min, max - 1]: with min 6000 and max 12000, nextInt(6000) adds
     * 0..5999, giving 6000..11999. When max is not above min, max becomes min + 1 and nextInt(1)
     * is 0, so the result is exactly min.
     */
    private int getRandomInterval() {
        int minTicks = ModConfig.getMinIntervalTicks();
        int maxTicks = ModConfig.getMaxIntervalTicks();
        // 安全のため、maxがminより小さくならないようにする
        if (maxTicks <= minTicks) {
            maxTicks = minTicks + 1;
        }
        return minTicks + random.nextInt(maxTicks - minTicks);
    }
    
    /**
     * Each tick first advances every temporary creative timer, then the random event countdown.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the server tick event in both START and END phases; without this check every
        // timer would run twice as fast.
        if (event.phase != TickEvent.Phase.END) return;
        
        // 一時クリエイティブモードの解除処理
        creativePlayers.entrySet().removeIf(entry -> {
            CreativeRevertTask task = entry.getValue();
            task.ticksRemaining--;
            if (task.ticksRemaining <= 0) {
                // While the player is offline the entry is kept, so their mode is restored on the
                // first tick after they are back.
                ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
                if (player == null) return false;
                // The previous mode is restored only if the player is still in creative; if they
                // have left creative by other means, the task is dropped without touching their
                // mode.
                if (player.f_8941_.m_9290_() == GameType.CREATIVE) {
                    player.m_143403_(task.previousGameMode);
                    player.m_213846_(Component.m_237113_("§eクリエイティブモードが終了しました！"));
                }
                return true;
            }
            return false;
        });
        
        ticksUntilNextEvent--;
        
        // Comparing with <= also covers a countdown that starts at zero, which is decremented to
        // -1 and fires on the next tick; the new interval is drawn only after the effect has run.
        if (ticksUntilNextEvent <= 0) {
            triggerRandomEffect();
            ticksUntilNextEvent = getRandomInterval();
        }
    }
    
    // ランダムなプレイヤーにランダムな効果をトリガー
    private void triggerRandomEffect() {
        // With no players nothing happens, but the caller still redraws the interval, so no event
        // is held back for when someone joins.
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;
        
        // Each player in the list is equally likely to be chosen.
        ServerPlayer targetPlayer = players.get(random.nextInt(players.size()));
        
        // A 1 in 1000 check made before the weighted roll; when it hits, the ending replaces the
        // normal effect, so each table entry's share is scaled by 999/1000.
        if (random.nextInt(1000) == 0) {
            triggerEnding(targetPlayer);
            return;
        }
        
        // roll is 0..99 and each branch covers the gap up to its threshold: gamble 2%, totem 2%,
        // netherite set 2%, netherite item 3%, enchanted apple 3%, golden apple 4%, iron set 4%,
        // iron tool 5%, ore 5%, dragon set 3%, meat 8%, teleport 5%, poison 8%, slowness 7%,
        // hunger 7%, weakness 7%, damage 6%, mining fatigue 7%, roulette 5%, wither 6%, heavy
        // damage 1%. For example, roll 40 falls in [33, 41) and gives meat.
        int roll = random.nextInt(100);
        if (roll < 2) {
            offerGambleChoice(targetPlayer);
        } else if (roll < 4) {
            giveTotemOfUndying(targetPlayer);
        } else if (roll < 6) {
            giveNetheriteFullSet(targetPlayer);
        } else if (roll < 9) {
            giveNetheriteItem(targetPlayer); // ランダムなネザライトアイテム
        } else if (roll < 12) {
            giveEnchantedGoldenApple(targetPlayer);
        } else if (roll < 16) {
            giveGoldenApple(targetPlayer);
        } else if (roll < 20) {
            giveIronFullSet(targetPlayer);
        } else if (roll < 25) {
            giveIronTool(targetPlayer); // ランダムな鉄ツール
        } else if (roll < 30) {
            giveRandomOre(targetPlayer); // ランダムな鉱石
        } else if (roll < 33) {
            giveEnderDragonSet(targetPlayer);
        } else if (roll < 41) {
            giveMeat(targetPlayer); // ランダムな肉
        } else if (roll < 46) {
            randomTeleport(targetPlayer);
        } else if (roll < 54) {
            applyPoison(targetPlayer);
        } else if (roll < 61) {
            applySlowness(targetPlayer);
        } else if (roll < 68) {
            applyHunger(targetPlayer);
        } else if (roll < 75) {
            applyWeakness(targetPlayer);
        } else if (roll < 81) {
            applyInstantDamage(targetPlayer);
        } else if (roll < 88) {
            applyMiningFatigue(targetPlayer);
        } else if (roll < 93) {
            applyRandomPotionEffect(targetPlayer);
        } else if (roll < 99) {
            applyWither(targetPlayer);
        } else {
            dealHeavyDamage(targetPlayer);
        }
    }

    // === 公開API ===
    public void triggerEffectOnPlayer(ServerPlayer player, String effectName) {
        // A null name counts as random. This table repeats the thresholds in triggerRandomEffect
        // without the 1 in 1000 ending check, so the two must be edited together to keep the same
        // odds.
        if (effectName == null || effectName.equals("random")) {
            // 指定プレイヤーに対してランダム抽選（エンディング抽選なし）
             int roll = random.nextInt(100);
             if (roll < 2) {
                 offerGambleChoice(player); // ギャンブルチャンス
             } else if (roll < 4) {
                 giveTotemOfUndying(player);
             } else if (roll < 6) {
                 giveNetheriteFullSet(player);
             } else if (roll < 9) {
                 giveNetheriteItem(player);
             } else if (roll < 12) {
                 giveEnchantedGoldenApple(player);
             } else if (roll < 16) {
                 giveGoldenApple(player);
             } else if (roll < 20) {
                 giveIronFullSet(player);
             } else if (roll < 25) {
                 giveIronTool(player);
             } else if (roll < 30) {
                 giveRandomOre(player);
             } else if (roll < 33) {
                 giveEnderDragonSet(player);
             } else if (roll < 41) {
                 giveMeat(player);
             } else if (roll < 46) {
                 randomTeleport(player);
             } else {
                 // 悪い効果帯
                 if (roll < 54) applyPoison(player);
                 else if (roll < 61) applySlowness(player);
                 else if (roll < 68) applyHunger(player);
                 else if (roll < 75) applyWeakness(player);
                 else if (roll < 81) applyInstantDamage(player);
                 else if (roll < 88) applyMiningFatigue(player);
                 else if (roll < 93) applyRandomPotionEffect(player);
                 else if (roll < 99) applyWither(player);
                 else dealHeavyDamage(player);
             }
            return;
        }

        // 指定名に基づく個別実行
        switch (effectName.toLowerCase()) {
            // Names are compared after lowercasing, so TOTEM and totem select the same case.
            case "gamble":
                offerGambleChoice(player); // ギャンブル枠として
                break;
            case "netherite_full":
                giveNetheriteFullSet(player);
                break;
            case "teleport":
                randomTeleport(player);
                break;
            // Only reachable by name; the random table in this method never reaches the ending.
            case "ending": // エンディング開始
                triggerEnding(player);
                break;
                
            case "totem":
                giveTotemOfUndying(player);
                break;
            case "netherite":
                giveNetheriteItem(player);
                break;
            case "enchanted_apple":
                giveEnchantedGoldenApple(player);
                break;
            case "golden_apple":
                giveGoldenApple(player);
                break;
            case "iron_full":
                giveIronFullSet(player);
                break;
            case "iron":
                giveIronTool(player);
                break;
            case "ore":
                giveRandomOre(player);
                break;
            case "enderdragon":
                giveEnderDragonSet(player);
                break;
            case "meat":
                giveMeat(player);
                break;
            case "poison":
                applyPoison(player);
                break;
            case "slowness":
                applySlowness(player);
                break;
            case "hunger":
                applyHunger(player);
                break;
            case "weakness":
                applyWeakness(player);
                break;
            case "damage":
                applyInstantDamage(player);
                break;
            case "mining_fatigue":
                applyMiningFatigue(player);
                break;
            case "roulette":
                applyRandomPotionEffect(player);
                break;
            case "wither":
                applyWither(player);
                break;
            case "heavy_damage":
                dealHeavyDamage(player);
                break;
            
            default:
                // An unknown name is reported only to the target player, not broadcast, and
                // nothing else is applied.
                player.m_213846_(Component.m_237113_("§c不明な効果: " + effectName));
                break;
        }
    }
    
    // === ギャンブルチャンス (クリエイティブモードの選択肢) ===
    private void offerGambleChoice(ServerPlayer player) {
        // The set keeps one entry per UUID, so a second offer before the player answers still
        // allows only one answer to be accepted.
        pendingGamblePlayers.add(player.m_20148_());
        
        broadcastMessage("§e§l【ギャンブルチャンス】§r " + player.m_7755_().getString() + " に選択肢が与えられた！");
        
        // 選択肢を表示
        MutableComponent safeChoice = Component.m_237113_("§a§l[安全: 5秒クリエ]")
                .m_6270_(Style.f_131099_.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/randomeffect gamble safe")));
                
        MutableComponent gambleChoice = Component.m_237113_("§c§l[ギャンブル: 1分クリエ or 死]")
                .m_6270_(Style.f_131099_.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/randomeffect gamble risk")));
                
        MutableComponent choiceMessage = Component.m_237113_("§e選んでください: ")
                .m_7220_(safeChoice).m_7220_(Component.m_237113_(" ")).m_7220_(gambleChoice);
                
        player.m_213846_(choiceMessage);
    }
    
    public void handleGambleChoice(ServerPlayer player, boolean isRisk) {
        // Removing the entry first both checks and consumes the pending offer, so a repeated
        // click, or a command sent without an offer, gets the refusal message and no effect.
        if (!pendingGamblePlayers.remove(player.m_20148_())) {
            player.m_213846_(Component.m_237113_("§c現在ギャンブルの選択肢はありません。"));
            return;
        }
        
        if (!isRisk) {
            // safe choice -> 5 seconds
            broadcastMessage("§a§l【安全選択】§r " + player.m_7755_().getString() + " は安全に5秒間クリエイティブを取得！");
            // The current mode is captured so the tick handler can restore it; a player who is
            // already in creative gets no task and stays in creative, but the offer is still used
            // up.
            GameType previousMode = player.f_8941_.m_9290_();
            if (previousMode != GameType.CREATIVE) {
                // 5 * 20 ticks is 5 seconds at 20 ticks per second; put replaces any task already
                // stored for this UUID.
                creativePlayers.put(player.m_20148_(), new CreativeRevertTask(previousMode, 5 * 20));
                player.m_143403_(GameType.CREATIVE);
            }
        } else {
            // risk choice -> 25% for 1 min, 75% die
            broadcastMessage("§e§l【ギャンブル】§r " + player.m_7755_().getString() + " がリスクを選んだ！");
            // nextInt(100) < 25 holds for 25 of the 100 values, so the win chance is 25% and the
            // losing branch gets the other 75%.
            if (random.nextInt(100) < 25) {
                broadcastMessage("§a§l【大当たり！】§r " + player.m_7755_().getString() + " に1分間クリエイティブモードが付与されました！");
                GameType previousMode = player.f_8941_.m_9290_();
                if (previousMode != GameType.CREATIVE) {
                    // 60 * 20 = 1200 ticks, which is one minute.
                    creativePlayers.put(player.m_20148_(), new CreativeRevertTask(previousMode, 60 * 20));
                    player.m_143403_(GameType.CREATIVE);
                }
            } else {
                broadcastMessage("§4§l【ハズレ...】§r " + player.m_7755_().getString() + " はギャンブルに負けて死亡...");
                player.m_6074_();
            }
        }
    }
    
    // === 良い効果 (ネザライトアイテム) ===
    private void giveNetheriteItem(ServerPlayer player) {
        // itemNames and netheriteItems are parallel arrays: the index drawn below picks both the
        // stack and its announced name, so both arrays must keep the same order and length.
        String[] itemNames = {
            "ネザライトの剣", "ネザライトのツルハシ", "ネザライトの斧", 
            "ネザライトのシャベル", "ネザライトのクワ", "ネザライトのヘルメット",
            "ネザライトのチェストプレート", "ネザライトのレギンス", "ネザライトのブーツ"
        };
        // Fresh stacks are built on every call, so no stack object is reused across calls.
        ItemStack[] netheriteItems = {
            new ItemStack(Items.f_42393_),
            new ItemStack(Items.f_42395_),
            new ItemStack(Items.f_42396_),
            new ItemStack(Items.f_42394_),
            new ItemStack(Items.f_42397_),
            new ItemStack(Items.f_42480_),
            new ItemStack(Items.f_42481_),
            new ItemStack(Items.f_42482_),
            new ItemStack(Items.f_42483_)
        };
        
        int index = random.nextInt(netheriteItems.length);
        player.m_150109_().m_36054_(netheriteItems[index]);
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " に " + itemNames[index] + " が付与されました！");
    }
    
    // === 良い効果 (エンチャントされた金のリンゴ) ===
    private void giveEnchantedGoldenApple(ServerPlayer player) {
        // One stack of 8 is inserted with a single call.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42437_, 8));
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " にエンチャントされた金のリンゴ x8 が付与されました！");
    }
    
    // === 普通の効果 (鉄ツール) ===
    private void giveIronTool(ServerPlayer player) {
        // Same parallel-array scheme as giveNetheriteItem: the name at index i must describe the
        // stack at index i.
        String[] itemNames = {
            "鉄の剣", "鉄のツルハシ", "鉄の斧", 
            "鉄のシャベル", "鉄のクワ", "鉄のヘルメット",
            "鉄のチェストプレート", "鉄のレギンス", "鉄のブーツ"
        };
        ItemStack[] ironItems = {
            new ItemStack(Items.f_42383_),
            new ItemStack(Items.f_42385_),
            new ItemStack(Items.f_42386_),
            new ItemStack(Items.f_42384_),
            new ItemStack(Items.f_42387_),
            new ItemStack(Items.f_42468_),
            new ItemStack(Items.f_42469_),
            new ItemStack(Items.f_42470_),
            new ItemStack(Items.f_42471_)
        };
        
        int index = random.nextInt(ironItems.length);
        player.m_150109_().m_36054_(ironItems[index]);
        broadcastMessage("§6§l【普通の効果】§r " + player.m_7755_().getString() + " に " + itemNames[index] + " が付与されました！");
    }
    
    // === 普通の効果 (肉) ===
    private void giveMeat(ServerPlayer player) {
        String[] itemNames = {
            "ステーキ", "焼き豚", "焼き鳥", "焼きマトン", "焼きウサギ", "焼き鱈", "焼き鮭"
        };
        // Seven stacks of 64; the message always reports x64, so changing a count here means
        // changing the text too.
        ItemStack[] meats = {
            new ItemStack(Items.f_42580_, 64),
            new ItemStack(Items.f_42486_, 64),
            new ItemStack(Items.f_42582_, 64),
            new ItemStack(Items.f_42659_, 64),
            new ItemStack(Items.f_42698_, 64),
            new ItemStack(Items.f_42530_, 64),
            new ItemStack(Items.f_42531_, 64)
        };
        
        int index = random.nextInt(meats.length);
        player.m_150109_().m_36054_(meats[index]);
        broadcastMessage("§6§l【普通の効果】§r " + player.m_7755_().getString() + " に " + itemNames[index] + " x64 が付与されました！");
    }
    
    // === なんとも言えない効果 (ランダムテレポート) ===
    private void randomTeleport(ServerPlayer player) {
        // The dimension checks compare the player's level key with fixed level keys; isEnd stays
        // true even after the level is switched to the overworld below.
        ServerLevel level = player.m_284548_();
        boolean isNether = level.m_46472_() == Level.f_46429_;
        boolean isEnd = level.m_46472_() == Level.f_46430_;
        
        // エンドにいる場合は強制的にオーバーワールドに飛ばす
        if (isEnd) {
            // If no overworld level is returned, the player stays in the current level, but isEnd
            // still makes the target measured from the origin.
            ServerLevel overworld = server.m_129880_(Level.f_46428_);
            if (overworld != null) {
                level = overworld;
                broadcastMessage("§e§l【テレポート】§r エンドからオーバーワールドへ移動します...");
            }
        }
        
        // ランダムな座標を生成（設定値使用）
        int configMin = ModConfig.getTeleportMinDistance();
        int configMax = ModConfig.getTeleportMaxDistance();
        
        // ネザーの場合は距離を1/10にする
        double minDist = isNether ? configMin / 10.0 : configMin;
        double maxDist = isNether ? configMax / 10.0 : configMax;
        
        // Each axis draws its own offset in [minDist, maxDist), so the straight-line distance can
        // reach about 1.41 times maxDist; with min 1000, max 5000 and a draw of 0.5, x = 1000 +
        // 0.5 * 4000 = 3000.
        double x = minDist + random.nextDouble() * (maxDist - minDist);
        double z = minDist + random.nextDouble() * (maxDist - minDist);
        
        // ランダムに正負を決定
        if (random.nextBoolean()) x = -x;
        if (random.nextBoolean()) z = -z;
        
        // エンドから飛ばされた場合は現在地ではなく原点を基準にする
        // 通常のテレポートは現在地を基準にする
        double targetX = isEnd ? x : player.m_20185_() + x;
        double targetZ = isEnd ? z : player.m_20189_() + z;
        
        // チャンクをロード
        int chunkX = (int) targetX >> 4;
        int chunkZ = (int) targetZ >> 4;
        // Called before any height is read, so the heightmap lookup and the Nether block checks
        // below run against the target chunk.
        level.m_6325_(chunkX, chunkZ);
        
        // 地面の高さを計算
        int y;
        if (isNether) {
            // ネザーの場合は安全な高さを探す
            y = findSafeNetherY(level, (int) targetX, (int) targetZ);
        } else {
            // Outside the Nether, the height comes from the WORLD_SURFACE heightmap at the
            // truncated column, and one is added to it when teleporting.
            y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, (int) targetX, (int) targetZ);
        }
        
        // テレポート
        // The Nether scan already gives the feet height it checked, so only the surface height is
        // raised by one.
        player.m_8999_(level, targetX, isNether ? y : y + 1, targetZ, player.m_146908_(), player.m_146909_());
        
        broadcastMessage("§e§l【なんとも言えないの効果】§r " + player.m_7755_().getString() + " がランダムな場所にテレポートされました！");
    }
    
    /**
     * Scans from y 100 down to 33 and returns the highest y where the block below is solid and not
     * lava, while the block at y and the one above are not solid, giving two open blocks for the
     * player. If no y matches, for example in a column of all solid or all open blocks, 64 is
     * returned without any check.
     */
    private int findSafeNetherY(ServerLevel level, int x, int z) {
        // ネザーの安全な高さを探す（100から下に向かって探す）
        for (int y = 100; y > 32; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = new BlockPos(x, y - 1, z);
            BlockPos above = new BlockPos(x, y + 1, z);
            
            // 下が固体で、自分とその上が固体でなく、下が溶岩でなければ安全
            if (level.m_8055_(below).m_280296_() && 
                !level.m_8055_(pos).m_280296_() && 
                !level.m_8055_(above).m_280296_() &&
                !level.m_8055_(below).m_60713_(Blocks.f_49991_)) {
                return y;
            }
        }
        return 64; // デフォルト
    }
    
    // === 悪い効果 ===
    
    private void applyPoison(ServerPlayer player) {
        // 1200 ticks is 60 seconds at 20 ticks per second; amplifier 0 is level I.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1200, 0)); // 1分
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の毒が付与されました！");
    }
    
    /**
     * Only this method adds to pendingRespawnReward; entries leave it only here and in
     * onPlayerRespawn.
     */
    private void dealHeavyDamage(ServerPlayer player) {
        // After this announcement, the player is marked, hit for 20 points, and unmarked again if
        // still alive, so only a player the hit leaves dead keeps the mark for onPlayerRespawn.
        broadcastMessage("§4§l【最悪の効果】§r " + player.m_7755_().getString() + " に大ダメージ！");
        // リスポーン報酬対象としてマーク
        pendingRespawnReward.add(player.m_20148_());
        // ダメージ20.0（ハート10個分）
        player.m_6469_(player.m_269291_().m_269425_(), 20.0F);
        // A player who survives the hit, for example through armour or a totem, loses the mark.
        if (player.m_6084_()) pendingRespawnReward.remove(player.m_20148_());
    }
    
    private void giveTotemOfUndying(ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42747_));
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " に不死のトーテムが付与されました！");
    }
    
    private void giveNetheriteFullSet(ServerPlayer player) {
        // Six separate insertions, four armour pieces and then two tools, matching what the
        // announcement names.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42480_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42481_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42482_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42483_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42395_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42396_));
        broadcastMessage("§a§l【大当たり】§r " + player.m_7755_().getString() + " にネザライトフル装備とツルハシ・斧が付与されました！");
    }
    
    private void giveGoldenApple(ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42436_, 16));
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " に金のリンゴ x16 が付与されました！");
    }
    
    private void giveIronFullSet(ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42468_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42469_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42470_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42471_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42385_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42386_));
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " に鉄フル装備とツルハシ・斧が付与されました！");
    }
    
    private void giveRandomOre(ServerPlayer player) {
        // oreNames, counts and ores are parallel arrays; counts repeats each stack's size only for
        // the message, so a size change in ores must be copied into counts. For example, index 4
        // announces x64 for a stack of 64.
        String[] oreNames = {"ネザライトインゴット", "ダイヤモンド", "金インゴット", "鉄インゴット", "石炭"};
        int[] counts = {8, 16, 24, 32, 64};
        ItemStack[] ores = {
            new ItemStack(Items.f_42418_, 8),
            new ItemStack(Items.f_42415_, 16),
            new ItemStack(Items.f_42417_, 24),
            new ItemStack(Items.f_42416_, 32),
            new ItemStack(Items.f_42413_, 64)
        };
        
        int index = random.nextInt(ores.length);
        player.m_150109_().m_36054_(ores[index]);
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " に " + oreNames[index] + " x" + counts[index] + " が付与されました！");
    }
    
    private void giveEnderDragonSet(ServerPlayer player) {
        // Eight insertions that match the item list in the announcement below; changing the items
        // means updating that text too.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42101_, 12));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42545_, 12));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42580_, 16));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42386_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42385_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42411_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 64));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42594_, 64));
        
        broadcastMessage("§a§l【良い効果】§r " + player.m_7755_().getString() + " にエンドラ討伐セットが付与されました！(エンドポータルフレーム×12、エンダーアイ×12、ステーキ×16、鉄斧、鉄ツルハシ、弓、矢×64、丸石×64)");
    }
    
    // === 悪い効果 ===
    
    private void applySlowness(ServerPlayer player) {
        // Amplifier 1 is level II, applied for 1200 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1200, 1)); // 1分
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の鈍化が付与されました！");
    }
    
    private void applyHunger(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 1200, 1)); // 1分
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の空腹が付与されました！");
    }
    
    private void applyWeakness(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 1200, 1)); // 1分
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の弱体化が付与されました！");
    }
    
    private void applyInstantDamage(ServerPlayer player) {
        player.m_6469_(player.m_269291_().m_269425_(), 12.0F); // 6ハート
        // No effect instance is used here; the 12 points are dealt directly through the damage
        // call, even though the message names it like an effect level.
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に負傷IIが与えられました！");
    }
    
    private void applyMiningFatigue(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 1200, 3)); // 1分, レベル4
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の採掘速度低下IVが付与されました！");
    }

    private void applyWither(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 1200, 0)); // 1分, Wither I
        broadcastMessage("§c§l【悪い効果】§r " + player.m_7755_().getString() + " に1分間の衰弱が付与されました！");
    }
    
    private void applyRandomPotionEffect(ServerPlayer player) {
        // 24 effects, each named at the same index in effectNames; every pick is applied at
        // amplifier 1 for 3600 ticks, three minutes, whether it helps or harms.
        MobEffect[] effects = {
            MobEffects.f_19596_,
            MobEffects.f_19597_,
            MobEffects.f_19598_,
            MobEffects.f_19599_,
            MobEffects.f_19600_,
            MobEffects.f_19613_,
            MobEffects.f_19605_,
            MobEffects.f_19614_,
            MobEffects.f_19607_,
            MobEffects.f_19608_,
            MobEffects.f_19609_,
            MobEffects.f_19610_,
            MobEffects.f_19611_,
            MobEffects.f_19612_,
            MobEffects.f_19603_,
            MobEffects.f_19604_,
            MobEffects.f_19606_,
            MobEffects.f_19617_,
            MobEffects.f_19618_,
            MobEffects.f_19619_,
            MobEffects.f_19620_,
            MobEffects.f_19621_,
            MobEffects.f_19590_,
            MobEffects.f_19591_
        };
        String[] effectNames = {
            "移動速度上昇", "移動速度低下", "採掘速度上昇", "採掘速度低下", 
            "攻撃力上昇", "弱体化", "再生", "毒", "耐火", "水中呼吸", "透明化", "盲目", 
            "暗視", "空腹", "跳躍力上昇", "吐き気", "耐性", "衰弱耐性", "満腹度回復", "発光", 
            "浮遊", "幸運", "不運", "低速落下"
        };
        
        // The index is drawn over effects.length, so effectNames must be at least as long and list
        // its names in the same order.
        int index = random.nextInt(effects.length);
        player.m_7292_(new MobEffectInstance(effects[index], 3600, 1)); // 3分
        broadcastMessage("§e§l【ルーレット】§r " + player.m_7755_().getString() + " に3分間の" + effectNames[index] + "が付与されました！");
    }
    
    // === リスポーン報酬 ===
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only a ServerPlayer can carry a mark; remove returns true only once per mark, so the
        // reward is given once per heavy-damage death.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (pendingRespawnReward.remove(player.m_20148_())) {
                // Two insertions, whose contents the chat text below describes to the player.
                player.m_150109_().m_36054_(new ItemStack(Items.f_42570_));
                player.m_150109_().m_36054_(new ItemStack(Items.f_42580_, 16)); // ステーキ
                player.m_213846_(Component.m_237113_("§eリスポーン報酬としてベッドとステーキx16を受け取りました！"));
            }
        }
    }
    
    // === 最大最高エンディング ===
    private void triggerEnding(ServerPlayer player) {
        // The announcement goes to everyone, while the game event packet below, with value 1.0, is
        // sent only to this player.
        broadcastMessage("§d§l【超超超レア！！！】§r " + player.m_7755_().getString() + " がランダムエフェクトをクリアしました！エンディングが始まります！");
        
        // ゲームイベントを送信
        player.f_8906_.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 1.0F));
    }

    
    /**
     * Every effect announcement goes through here: the text is sent to all players as a chat
     * component and also written to the server log, formatting codes included.
     */
    private void broadcastMessage(String message) {
        server.m_6846_().m_240416_(Component.m_237113_(message), false);
        LOGGER.info(message);
    }
    
    // クリエイティブモードタスクの内部クラス
    private static class CreativeRevertTask {
        /**
         * The mode to restore when the timer runs out, captured when creative is granted.
         */
        final GameType previousGameMode;
        /**
         * Decremented once per tick by onServerTick; it may go below zero while the player is
         * offline.
         */
        int ticksRemaining;
        CreativeRevertTask(GameType previousGameMode, int ticksRemaining) {
            this.previousGameMode = previousGameMode;
            this.ticksRemaining = ticksRemaining;
        }
    }
}
