// Stand-in for Minecraft's ReloadableServerRegistries: data pack contents, here the loot tables by key.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        /** Loads a table under its key, which it learns as its id, as a data pack load does. */
        public void addLootTable(ResourceKey<LootTable> key, LootTable table) {
            table.setLootTableId(key.location());
            lootTables.put(key, table);
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
    }
}
