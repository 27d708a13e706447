/*
 * Checks the gilded armour item: the armour and toughness it gives a horse wearing it in the body
 * slot but not the chest slot, its two-line tooltip, and that it survives lava as a dropped item
 * while a saddle does not.
 */
package it.bluebird.eternity.items;

import static it.bluebird.eternity.registry.ItemsRegistry.GILDED_ARMOR;
import static org.junit.jupiter.api.Assertions.assertEquals;

import it.bluebird.eternity.TestGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class GildedArmorItemTest {
    static {
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();

    private List<Double> wearing(EquipmentSlot slot) {
        // Each call spawns a fresh horse, and one tick lets the equipped item's attributes take
        // effect before they are read.
        Horse horse = TestGame.spawn(level, EntityType.HORSE.create(level), 0, 64, 0);
        horse.setItemSlot(slot, new ItemStack(GILDED_ARMOR));
        TestGame.tick(level, 1);
        return List.of(horse.getAttributeValue(Attributes.ARMOR), horse.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    @Test
    void gildedArmourWornOnTheBodyGivesArmourAndToughness() {
        // The body slot gives 11 armour and 3 toughness; the chest slot gives none.
        assertEquals(List.of(11.0, 3.0), wearing(EquipmentSlot.BODY));
        assertEquals(List.of(0.0, 0.0), wearing(EquipmentSlot.CHEST));
    }

    @Test
    void itsTooltipDescribesItInGreyItalics() {
        // Tooltip lines are built with no player and the normal flag; the first is the name and
        // the second is the description.
        List<Component> lines = new ItemStack(GILDED_ARMOR).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
        assertEquals(List.of("Gilded Armor", "Pig armor: armor, toughness and fire immunity for the pig that wears it."), lines.stream().map(Component::getString).toList());
        // The description line is grey 0x808080 and italic.
        assertEquals(List.of(0x808080, true), List.of(lines.get(1).getStyle().getColor(), lines.get(1).getStyle().isItalic()));
    }

    @Test
    void droppedInLavaItDoesNotBurn() {
        level.setBlock(new BlockPos(3, 63, 3), Blocks.LAVA.defaultBlockState(), 3);
        // Both drops fall into lava at (3, 63, 3); after five ticks the armour must still be alive
        // and the saddle gone.
        List<ItemEntity> drops = List.of(new ItemEntity(level, 3.5, 63.5, 3.5, new ItemStack(GILDED_ARMOR)), new ItemEntity(level, 3.5, 63.5, 3.5, new ItemStack(Items.SADDLE)));
        drops.forEach(level::addFreshEntity);
        TestGame.tick(level, 5);
        assertEquals(List.of(true, false), drops.stream().map(ItemEntity::isAlive).toList());
    }
}
