// Stand-in for Minecraft's Player: what an item's use asks of it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Entity {
    public abstract void m_213846_(Component message);

    public abstract ItemStack m_21120_(InteractionHand hand);
}
