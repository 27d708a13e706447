/*
 * Items implementing this report the light level a held stack gives.
 */
package it.bluebird.eternity.client.light;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IDynamicLightItem {
    int getLightLevel(ItemStack itemStack, Level level);
}
