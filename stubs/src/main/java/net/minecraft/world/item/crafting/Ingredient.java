// Stand-in for Minecraft's Ingredient: the items that match it.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record Ingredient(List<ItemStack> items) {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    public boolean test(ItemStack stack) { return items.stream().anyMatch(i -> i.getItem() == stack.getItem()); }
}
