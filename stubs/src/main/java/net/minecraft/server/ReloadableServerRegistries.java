// Stand-in for Minecraft's ReloadableServerRegistries: data pack contents, here the loot tables by key.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public static class Holder {
        public final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            LootTable table = lootTables.getOrDefault(key, LootTable.EMPTY);
            if (table != LootTable.EMPTY) table.setLootTableId(key.location());
            return table;
        }
    }
}
