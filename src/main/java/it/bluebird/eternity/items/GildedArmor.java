/*
 * Defines a body-slot armor item that supplies its own armor and toughness modifiers, appends a
 * gray italic description line to its tooltip, and declares a loot entry for desert or pyramid
 * chest tables.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.jetbrains.annotations.NotNull;

public class GildedArmor extends Item implements ILootModifiedItem {
    public GildedArmor(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull ItemAttributeModifiers getDefaultAttributeModifiers() {
        // Both modifiers share one id and the BODY slot group, adding 11 armor and 3 armor
        // toughness while the item is worn in that slot.
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        EquipmentSlotGroup slotGroup = EquipmentSlotGroup.bySlot(EquipmentSlot.BODY);
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + EquipmentSlot.CHEST.getName());
        builder.add(Attributes.ARMOR, new AttributeModifier(id, 11F, AttributeModifier.Operation.ADD_VALUE), slotGroup);
        builder.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, 3F, AttributeModifier.Operation.ADD_VALUE), slotGroup);

        return builder.build();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        // The description line goes after whatever lines the parent adds.
        super.appendHoverText(stack, context, tooltipComponents, flag);
        tooltipComponents.add(Component.translatable("item.eternity.gilded_armor.description")
                        .withStyle(Style.EMPTY.withColor(Color.GRAY.getRGB()).withItalic(true)));

    }

    @Override
    public LootData getLootData() {
        // The pattern accepts chests/ tables of any namespace whose path contains desert or
        // pyramid, and pairs them with value 0.2f.
        return new LootData(ItemsRegistry.GILDED_ARMOR.get())
                .addData("[\\w]+:chests\\/[\\w_\\/]*(desert|pyramid)[\\w_\\/]*", 0.2f).build();
    }
}
