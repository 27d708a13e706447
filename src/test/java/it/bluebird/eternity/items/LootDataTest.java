package it.bluebird.eternity.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LootDataTest {
    static {
        TestGame.boot();
    }

    private static final List<String> TABLES = List.of("minecraft:chests/shipwreck_treasure", "othermod:chests/ship/hold",
            "othermod:chests/airship", "othermod:chests/sky/airship_deck", "minecraft:chests/desert_pyramid",
            "minecraft:chests/pillager_outpost", "minecraft:chests/woodland_mansion", "minecraft:chests/underwater_ruin_big");

    private static void assertChances(DeferredHolder<Item, Item> item, float... chances) {
        LootData data = ((ILootModifiedItem) item.get()).getLootData();
        assertSame(item.get(), data.getItem());
        for (int i = 0; i < TABLES.size(); i++)
            assertEquals(chances[i], data.getChance(ResourceLocation.parse(TABLES.get(i))), TABLES.get(i));
    }

    @Test
    void itemsNameTheChestsTheyAreFoundInWithTheirChances() {
        assertChances(ItemsRegistry.COPPER_COIN, 1, 1, 0, 0, 0, 0, 0, 0);
        assertChances(ItemsRegistry.PLATINUM_COIN, 0.5f, 0.5f, 0, 0, 0, 0, 0, 0);
        assertChances(ItemsRegistry.GOLD_COIN, 0.25f, 0.25f, 0, 0, 0, 0, 0, 0);
        assertChances(ItemsRegistry.GILDED_ARMOR, 0, 0, 0, 0, 0.2f, 0, 0, 0);
        assertChances(ItemsRegistry.CANDLE_SWORD, 0, 0, 0, 0, 0, 0.1f, 0.75f, 0);
        for (DeferredHolder<Item, Item> ancient : List.of(ItemsRegistry.ANCIENT_FORM, ItemsRegistry.ANCIENT_SPARK, ItemsRegistry.ANCIENT_CASCADE)) {
            assertChances(ancient, new float[TABLES.size()]);
            assertEquals(Map.of(), ((ILootModifiedItem) ancient.get()).getLootData().getData());
        }
    }
}
