// Stand-in for Minecraft's Donkey.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's donkey extends AbstractChestedHorse; this one extends AbstractHorse directly.
 */
public class Donkey extends AbstractHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) { super(type, level); }
}
