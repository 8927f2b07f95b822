/*
 * Sets up the mod when it loads: it registers the common config spec, subscribes itself to the
 * Forge event bus and registers the mod's items on the mod bus. After that it manages the
 * RandomEffectHandler's lifetime, creating and subscribing a new handler on each server start and
 * unsubscribing it on stop.
 */
package com.example.randomeffect;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RandomEffectMod.MODID)
public class RandomEffectMod {

    public static final String MODID = "randomeffect";
    private static final Logger LOGGER = LogUtils.getLogger();

    private RandomEffectHandler effectHandler;

    public RandomEffectMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Config登録
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);

        // イベント登録
        MinecraftForge.EVENT_BUS.register(this);

        // アイテム登録
        ModItems.register(modEventBus);

        LOGGER.info("Random Effect Mod initialized!");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Random Effect Mod: Server starting, initializing effect handler...");
        // A new handler is built with each starting server, so this field carries nothing over
        // from one server run to the next.
        effectHandler = new RandomEffectHandler(event.getServer());
        MinecraftForge.EVENT_BUS.register(effectHandler);
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // The null check makes stopping harmless when no handler was started, and clearing the
        // field keeps a stale handler from being unregistered a second time.
        if (effectHandler != null) {
            MinecraftForge.EVENT_BUS.unregister(effectHandler);
            effectHandler = null;
        }
        LOGGER.info("Random Effect Mod: Server stopping, effect handler stopped.");
    }
}
