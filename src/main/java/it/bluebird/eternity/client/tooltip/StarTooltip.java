/*
 * Holds the item stack that StarTooltipComponent reads star counts from.
 */
package it.bluebird.eternity.client.tooltip;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record StarTooltip(ItemStack itemStack) implements TooltipComponent {
}
