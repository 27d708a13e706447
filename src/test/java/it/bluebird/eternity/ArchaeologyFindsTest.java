/*
 * Tests the mod items found by brushing suspicious sand. Each vanilla archaeology table is
 * replaced by one that holds only the given stack, so any item other than wheat counts as a mod
 * addition. Many unpackings with different seeds are tallied and compared with the expected
 * chances. A brushed block must then keep the item it dropped.
 */
package it.bluebird.eternity;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class ArchaeologyFindsTest {
    static {
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);
    private final BlockPos pos = new BlockPos(1, 64, 1);

    /**
     * Registers a table at minecraft:archaeology/<table> holding just the given stacks. It places
     * suspicious sand at pos with flag 3 (neighbour update and client sync), attaches a new block
     * entity and points it at the table with seed 7.
     */
    private BrushableBlockEntity sand(String table, ItemStack... loot) {
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("archaeology/" + table));
        level.getServer().reloadableRegistries().addLootTable(key, new LootTable(List.of(loot)));
        level.setBlock(pos, Blocks.SUSPICIOUS_SAND.defaultBlockState(), 3);
        BrushableBlockEntity sand = new BrushableBlockEntity(pos, level.getBlockState(pos));
        level.setBlockEntity(sand);
        sand.setLootTable(key, 7);
        return sand;
    }

    /** Unpacks the table n times and counts the finds by item id. */
    private Map<String, Integer> finds(String table, int n) {
        Map<String, Integer> finds = new HashMap<>();
        BrushableBlockEntity sand = sand(table, new ItemStack(Items.WHEAT));
        // The key is kept because unpacking clears lootTable. Each round sets it again with seed
        // i, so the seeds 0 to n-1 give n different rolls.
        ResourceKey<LootTable> key = sand.lootTable;
        for (int i = 0; i < n; i++) {
            sand.setLootTable(key, i);
            sand.unpackLootTable(player);
            // Finds are counted by registry path alone, such as "wheat" or "carrot_plant". A null
            // count later reads as 0.
            finds.merge(BuiltInRegistries.ITEM.getKey(sand.getItem().getItem()).getPath(), 1, Integer::sum);
        }
        return finds;
    }

    private static void assertAbout(double expected, Integer count) {
        int n = count == null ? 0 : count;
        // The tolerance is 4.5 times the square root of the expected count. For example, 851.5
        // expected allows about 131 either way.
        assertTrue(Math.abs(n - expected) < 4.5 * Math.sqrt(expected), "expected about " + expected + ", got " + n);
    }

    @Test
    void brushingTrailRuinsSandSometimesFindsACarrotPlantOnce() {
        int plants = 0;
        for (int i = 0; i < 300; i++) {
            BrushableBlockEntity sand = sand("trail_ruins_common", new ItemStack(Items.WHEAT));
            // Exactly BRUSHES_TO_FINISH strokes complete the block, which drops its find as an
            // item entity.
            for (int stroke = 0; stroke < BrushableBlockEntity.BRUSHES_TO_FINISH; stroke++) sand.brush(player);
            assertNull(sand.lootTable);
            // The drop is taken as the last entity in the level and then removed, so a later round
            // cannot pick it up again.
            ItemEntity found = (ItemEntity) level.getAllEntities().getLast();
            level.entityRemoved(found);
            Item item = found.getItem().getItem();
            assertTrue(item == Items.WHEAT || item == ItemsRegistry.CARROT_PLANT.get(), item.toString());
            if (item != Items.WHEAT) plants++;
            // The table is already cleared, so unpacking again must not roll a new item, and the
            // block keeps the one it dropped.
            sand.unpackLootTable(player);
            assertEquals(item, sand.getItem().getItem());
        }
        // The carrot plant must appear, but fewer than 40 times in 300, which is under about 13
        // percent.
        assertTrue(plants > 0 && plants < 40, "carrot plants in 300: " + plants);
    }

    @Test
    void eachRuinFindsItsOwnItemsAtItsChances() {
        // One unit is one part in 101 of the 20000 rolls, about 198. So 4.3 units is about 851
        // expected.
        double unit = 20000 / 101.0;
        Map<String, Integer> common = finds("trail_ruins_common", 20000), rare = finds("trail_ruins_rare", 20000);
        Map<String, Integer> cold = finds("ocean_ruin_cold", 20000), warm = finds("ocean_ruin_warm", 20000);
        // A size of 2 means wheat plus exactly one added item, and the ocean ruins add two items
        // each.
        assertEquals(2, common.size());
        assertAbout(4.3 * unit, common.get("carrot_plant"));
        assertEquals(2, rare.size());
        assertAbout(8.3 * unit, rare.get("golden_carrot_plant"));
        assertEquals(3, cold.size());
        assertAbout(4.4 * unit, cold.get("ancient_cascade_core"));
        assertAbout(2.2 * unit, cold.get("ancient_blade"));
        assertEquals(3, warm.size());
        assertAbout(4.4 * unit, warm.get("ancient_spark_core"));
        assertAbout(2.2 * unit, warm.get("ancient_handle"));
        // Nothing is added to desert_pyramid, so all 1000 rolls are wheat.
        assertEquals(Map.of("wheat", 1000), finds("desert_pyramid", 1000));

        // A table with no entries yields no item but still clears the table reference.
        BrushableBlockEntity empty = sand("desert_well");
        empty.unpackLootTable(player);
        assertTrue(empty.getItem().isEmpty());
        assertNull(empty.lootTable);
    }
}
