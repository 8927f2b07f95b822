/*
 * Defines the mod's config spec, with two settings in a timing section and two in a teleport
 * section, all built once in the static initializer. Getters read the live values each time they
 * are called, and the interval getters convert seconds to ticks.
 */
package com.example.randomeffect;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RandomEffectMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfig {
    /**
     * One builder is shared across the static block, so each push must be closed by a pop before
     * the next section starts, or later entries nest inside the earlier section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MIN_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.IntValue MAX_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.IntValue TELEPORT_MIN_DISTANCE;
    public static final ForgeConfigSpec.IntValue TELEPORT_MAX_DISTANCE;

    static {
        BUILDER.comment("Random Effect Mod Configuration").push("timing");

        MIN_INTERVAL_SECONDS = BUILDER
                .comment("Minimum interval between events (in seconds)")
                .defineInRange("minIntervalSeconds", 60, 1, Integer.MAX_VALUE);

        MAX_INTERVAL_SECONDS = BUILDER
                .comment("Maximum interval between events (in seconds)")
                .defineInRange("maxIntervalSeconds", 180, 1, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.comment("Teleport Settings").push("teleport");

        TELEPORT_MIN_DISTANCE = BUILDER
                .comment("Minimum teleport distance in blocks (Overworld). Nether uses 1/10 of this value.")
                .defineInRange("minDistance", 100, 1, Integer.MAX_VALUE);

        TELEPORT_MAX_DISTANCE = BUILDER
                .comment("Maximum teleport distance in blocks (Overworld). Nether uses 1/10 of this value.")
                .defineInRange("maxDistance", 500, 1, Integer.MAX_VALUE);

        BUILDER.pop();

        // SPEC has to be built after every define call, because entries added later would not be
        // part of it; RandomEffectMod registers this SPEC as a COMMON config.
        SPEC = BUILDER.build();
    }

    public static int getMinIntervalTicks() {
        // Seconds become ticks at 20 per second, so the default 60 gives 1200 ticks and the
        // default 180 gives 3600.
        return MIN_INTERVAL_SECONDS.get() * 20;
    }

    public static int getMaxIntervalTicks() {
        return MAX_INTERVAL_SECONDS.get() * 20;
    }

    public static int getTeleportMinDistance() {
        return TELEPORT_MIN_DISTANCE.get();
    }

    public static int getTeleportMaxDistance() {
        return TELEPORT_MAX_DISTANCE.get();
    }
}
