// Stand-in for Minecraft's Blocks: the ones a flat level is made of, and lava.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block f_49991_ = new Block("lava", false);
}
