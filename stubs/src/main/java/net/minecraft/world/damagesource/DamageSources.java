// Stand-in for Minecraft's DamageSources: the generic damage source.
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource GENERIC = new DamageSource();

    public DamageSource m_269425_() {
        return GENERIC;
    }
}
