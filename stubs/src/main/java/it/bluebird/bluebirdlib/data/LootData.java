// Stand-in for the bluebirdlib library's LootData: an item and the chance it appears in loot tables whose id matches a pattern.
package it.bluebird.bluebirdlib.data;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class LootData {
    private final Item item;
    private final Map<String, Float> chances = new LinkedHashMap<>();

    public LootData(Item item) { this.item = item; }

    public LootData addData(String lootTablePattern, float chance) {
        chances.put(lootTablePattern, chance);
        return this;
    }

    public LootData build() { return this; }
    public Item getItem() { return item; }

    /** The chance of the first pattern matching the whole id, 0 when none does. */
    public float getChance(ResourceLocation lootTable) {
        return chances.entrySet().stream().filter(e -> lootTable.toString().matches(e.getKey())).map(Map.Entry::getValue).findFirst().orElse(0F);
    }
}
