// Stand-in for Minecraft's Mule.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's mule extends AbstractChestedHorse; this one extends AbstractHorse directly.
 */
public class Mule extends AbstractHorse {
    public Mule(EntityType<? extends Mule> type, Level level) { super(type, level); }
}
