// Stand-in for Minecraft's LootTable: here one roll picks one of its entries, by the given seed.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) { this.entries = List.copyOf(entries); }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        if (!entries.isEmpty()) out.add(entries.get(new Random(seed).nextInt(entries.size())).copy());
        return out;
    }
}
