// Stand-in for Minecraft's Items: the vanilla items that the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42747_ = register("totem_of_undying");
    public static final Item f_42393_ = register("netherite_sword");
    public static final Item f_42394_ = register("netherite_shovel");
    public static final Item f_42395_ = register("netherite_pickaxe");
    public static final Item f_42396_ = register("netherite_axe");
    public static final Item f_42397_ = register("netherite_hoe");
    public static final Item f_42480_ = register("netherite_helmet");
    public static final Item f_42481_ = register("netherite_chestplate");
    public static final Item f_42482_ = register("netherite_leggings");
    public static final Item f_42483_ = register("netherite_boots");
    public static final Item f_42436_ = register("golden_apple");
    public static final Item f_42437_ = register("enchanted_golden_apple");
    public static final Item f_42383_ = register("iron_sword");
    public static final Item f_42384_ = register("iron_shovel");
    public static final Item f_42385_ = register("iron_pickaxe");
    public static final Item f_42386_ = register("iron_axe");
    public static final Item f_42387_ = register("iron_hoe");
    public static final Item f_42468_ = register("iron_helmet");
    public static final Item f_42469_ = register("iron_chestplate");
    public static final Item f_42470_ = register("iron_leggings");
    public static final Item f_42471_ = register("iron_boots");
    public static final Item f_42418_ = register("netherite_ingot");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42101_ = register("end_portal_frame");
    public static final Item f_42545_ = register("ender_eye");
    public static final Item f_42411_ = register("bow");
    public static final Item f_42412_ = register("arrow");
    public static final Item f_42594_ = register("cobblestone");
    public static final Item f_42580_ = register("cooked_beef");
    public static final Item f_42486_ = register("cooked_porkchop");
    public static final Item f_42582_ = register("cooked_chicken");
    public static final Item f_42659_ = register("cooked_mutton");
    public static final Item f_42698_ = register("cooked_rabbit");
    public static final Item f_42530_ = register("cooked_cod");
    public static final Item f_42531_ = register("cooked_salmon");
    public static final Item f_42570_ = register("red_bed");

    private static Item register(String name) {
        // Every item gets default Properties, so vanilla traits such as the totem's stack size of
        // one or the enchanted golden apple's epic rarity are absent here.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }
}
