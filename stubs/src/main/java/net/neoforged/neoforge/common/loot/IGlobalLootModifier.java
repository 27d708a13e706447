// Stand-in for NeoForge's global loot modifiers: each one in MODIFIERS changes what every loot table rolls.
package net.neoforged.neoforge.common.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGlobalLootModifier {
    /** The modifiers in force: in the game they come from data packs, here the mods add them when constructed. */
    List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    void apply(List<ItemStack> generatedLoot, ResourceLocation lootTableId, Random random);
}
