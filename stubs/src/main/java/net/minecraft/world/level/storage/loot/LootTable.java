// Stand-in for Minecraft's LootTable: here one roll picks one of its entries by the given seed, then NeoForge's global loot modifiers change it.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<ItemStack> entries;
    private ResourceLocation lootTableId = ResourceLocation.withDefaultNamespace("empty");

    public LootTable(List<ItemStack> entries) { this.entries = List.copyOf(entries); }

    public void setLootTableId(ResourceLocation id) { lootTableId = id; }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        Random random = new Random(seed);
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        if (!entries.isEmpty()) out.add(entries.get(random.nextInt(entries.size())).copy());
        IGlobalLootModifier.MODIFIERS.forEach(modifier -> modifier.apply(out, lootTableId, random));
        return out;
    }
}
