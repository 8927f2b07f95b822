/*
 * Holds a deferred item registry for the mod ID with one entry, a ProbabilityBookItem given
 * Rarity.EPIC. The entry is created only after register is called with the mod event bus, which
 * RandomEffectMod does in its constructor.
 */
package com.example.randomeffect;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, RandomEffectMod.MODID);

    public static final RegistryObject<Item> PROBABILITY_BOOK = ITEMS.register("probability_book",
            () -> new ProbabilityBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
