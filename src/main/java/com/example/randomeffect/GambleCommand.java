/*
 * Registers one command tree, rooted at randomeffect, each time Forge fires RegisterCommandsEvent,
 * and routes each subcommand to the shared RandomEffectHandler instance. The gamble branch passes
 * a player's safe or risk answer to handleGambleChoice. The trigger branch forwards an optional
 * effect key and an optional target to triggerEffectOnPlayer. The list branch only prints text.
 * Every executor looks the handler up when it runs, does nothing when getInstance returns null,
 * and returns 1 in all cases.
 */
package com.example.randomeffect;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RandomEffectMod.MODID)
public class GambleCommand {

    /**
     * This is a static handler, reached through the class annotation, and it builds the whole tree
     * again on each registration event.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("randomeffect")
                // /randomeffect gamble <safe|risk>
                .then(Commands.m_82127_("gamble")
                    .then(Commands.m_82127_("safe")
                        .executes(context -> {
                            // Only a ServerPlayer source takes part in the gamble; any other
                            // source entity, or none, falls through silently and still reports 1.
                            Entity entity = context.getSource().m_81373_();
                            if (entity instanceof ServerPlayer player) {
                                RandomEffectHandler handler = RandomEffectHandler.getInstance();
                                if (handler != null) {
                                    // false marks the safe choice, and the risk branch below
                                    // passes true; that boolean is the only difference between the
                                    // two executors.
                                    handler.handleGambleChoice(player, false);
                                }
                            }
                            return 1;
                        })
                    )
                    .then(Commands.m_82127_("risk")
                        .executes(context -> {
                            Entity entity = context.getSource().m_81373_();
                            if (entity instanceof ServerPlayer player) {
                                RandomEffectHandler handler = RandomEffectHandler.getInstance();
                                if (handler != null) {
                                    handler.handleGambleChoice(player, true);
                                }
                            }
                            return 1;
                        })
                    )
                )
                // /randomeffect trigger [effect] [target]
                .then(Commands.m_82127_("trigger")
                    .requires(source -> source.m_6761_(2))
                    .executes(context -> {
                        Entity entity = context.getSource().m_81373_();
                        if (entity instanceof ServerPlayer player) {
                            RandomEffectHandler handler = RandomEffectHandler.getInstance();
                            if (handler != null) {
                                // With no effect argument the handler receives null, which leaves
                                // the choice of effect to triggerEffectOnPlayer.
                                handler.triggerEffectOnPlayer(player, null);
                            }
                        }
                        return 1;
                    })
                    .then(Commands.m_82129_("effect", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // These 23 keys are only suggestions, because word() accepts any
                            // single word, so an unknown key still reaches triggerEffectOnPlayer.
                            // Keep this array in step with the list text below, which names the
                            // same keys in the same order.
                            String[] effects = {"gamble", "totem", "netherite_full", "netherite", "enchanted_apple", "golden_apple",
                                "iron_full", "iron", "ore", "enderdragon", "meat", "teleport", "poison", "slowness", "hunger",
                                "weakness", "damage", "mining_fatigue", "roulette", "wither", "heavy_damage", "ending", "random"};
                            for (String effect : effects) builder.suggest(effect);
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            String effect = StringArgumentType.getString(context, "effect");
                            Entity entity = context.getSource().m_81373_();
                            if (entity instanceof ServerPlayer player) {
                                RandomEffectHandler handler = RandomEffectHandler.getInstance();
                                if (handler != null) {
                                    handler.triggerEffectOnPlayer(player, effect);
                                }
                            }
                            return 1;
                        })
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                            .executes(context -> {
                                String effect = StringArgumentType.getString(context, "effect");
                                // This form sends the effect to the resolved target player rather
                                // than to the source, and it makes no ServerPlayer check on the
                                // source, so a non-player source can use it.
                                ServerPlayer target = EntityArgument.m_91474_(context, "target");
                                RandomEffectHandler handler = RandomEffectHandler.getInstance();
                                if (handler != null) {
                                    handler.triggerEffectOnPlayer(target, effect);
                                }
                                return 1;
                            })
                        )
                    )
                )
                // /randomeffect list
                .then(Commands.m_82127_("list")
                    .executes(context -> {
                        // Prints the same 23 keys as the suggestion array, with § codes changing
                        // the color at poison, ending and random.
                        context.getSource().m_288197_(() -> 
                            Component.m_237113_("§e効果一覧: §agamble, totem, netherite_full, netherite, enchanted_apple, golden_apple, iron_full, iron, ore, enderdragon, meat, teleport, §cpoison, slowness, hunger, weakness, damage, mining_fatigue, roulette, wither, heavy_damage, §dending, §erandom"), false);
                        return 1;
                    })
                )
        );
    }
}
