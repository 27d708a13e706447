// Stand-in for Minecraft's vanilla data components that the mod reads or writes.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class DataComponents {
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = DataComponentType.<ItemAttributeModifiers>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
}
