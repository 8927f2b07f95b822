// Stand-in for Minecraft's Level: the side it runs on, and the keys of the three dimensions.
package net.minecraft.world.level;

public class Level {
    public static final String f_46428_ = "overworld";
    public static final String f_46429_ = "the_nether";
    public static final String f_46430_ = "the_end";

    public final boolean f_46443_;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }
}
