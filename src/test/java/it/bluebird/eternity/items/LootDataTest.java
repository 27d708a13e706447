/*
 * Checks that the mod's items are added to chest loot tables whose ids match, at their set
 * chances. Each table is replaced with a wheat-only table and rolled 1000 times with seeds from a
 * fixed Random, so results repeat between runs. Only stacks from the "eternity" namespace are
 * counted, and the counts are compared with the expected chances within a binomial tolerance.
 */
package it.bluebird.eternity.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.junit.jupiter.api.Test;

class LootDataTest {
    static {
        TestGame.boot();
    }

    private static final int ROLLS = 1000;
    private final ServerLevel level = TestGame.serverLevel();
    /**
     * Seed 7 makes the sequence of roll seeds the same on every run.
     */
    private final Random seeds = new Random(7);

    /** Rolls the chest table ROLLS times through the host and counts the mod's stacks by item id. */
    private Map<String, Integer> rolls(String table) {
        ReloadableServerRegistries.Holder registries = level.getServer().reloadableRegistries();
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(table));
        // The table registered under the id holds only wheat, so any mod item in a roll must come
        // from the injection for that id.
        registries.addLootTable(key, new LootTable(List.of(new ItemStack(Items.WHEAT))));
        Map<String, Integer> found = new HashMap<>();
        for (int i = 0; i < ROLLS; i++)
            for (ItemStack stack : registries.getLootTable(key).getRandomItems(new LootParams.Builder(level).create(LootContextParamSets.CHEST), seeds.nextLong())) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // Other namespaces, such as the wheat, are skipped; every mod stack must be a
                // single item.
                if (!id.getNamespace().equals("eternity")) continue;
                assertEquals(1, stack.getCount());
                found.merge(id.getPath(), 1, Integer::sum);
            }
        return found;
    }

    private static void assertChances(Map<String, Integer> found, Map<String, Double> chances) {
        // Comparing key sets first ensures that no expected item is missing and no other item
        // appears, so found.get below is never null.
        assertEquals(chances.keySet(), found.keySet());
        // The tolerance is 4.5 binomial standard deviations. For chance 0.25, the mean is 250 and
        // the deviation is about 13.7, so 189 to 311 passes. For chance 1.0 the deviation is 0, so
        // the count must be exactly 1000.
        chances.forEach((item, chance) -> assertTrue(Math.abs(found.get(item) - chance * ROLLS) <= 4.5 * Math.sqrt(chance * (1 - chance) * ROLLS), item + ": " + found.get(item)));
    }

    @Test
    void chestRollsHoldTheItemsWhosePatternsMatchByTheirChances() {
        assertChances(rolls("minecraft:chests/shipwreck_treasure"), Map.of("copper_coin", 1.0, "platinum_coin", 0.5, "gold_coin", 0.25));
        assertChances(rolls("minecraft:chests/woodland_mansion"), Map.of("candle_sword", 0.75));
        assertChances(rolls("minecraft:chests/desert_pyramid"), Map.of("gilded_armor", 0.2));
        // A table in another namespace, the big underwater ruin chest, and an archaeology path
        // yield no mod items.
        for (String none : List.of("othermod:chests/airship", "minecraft:chests/underwater_ruin_big", "minecraft:archaeology/desert_pyramid"))
            assertEquals(Map.of(), rolls(none), none);
    }
}
