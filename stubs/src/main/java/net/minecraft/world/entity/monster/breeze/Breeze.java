// Stand-in for Minecraft's Breeze.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Empty here; Minecraft's breeze jumps and shoots wind charges.
 */
public class Breeze extends Monster {
    public Breeze(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
