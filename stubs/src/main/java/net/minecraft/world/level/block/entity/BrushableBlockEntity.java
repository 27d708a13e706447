// Stand-in for Minecraft's BrushableBlockEntity: suspicious sand whose loot is found by brushing it.
package net.minecraft.world.level.block.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class BrushableBlockEntity extends BlockEntity {
    public static final int BRUSHES_TO_FINISH = 10;
    public ResourceKey<LootTable> lootTable;
    public long lootTableSeed;
    public ItemStack item = ItemStack.EMPTY;
    private int brushCount;

    public BrushableBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BRUSHABLE_BLOCK, pos, state); }

    public void setLootTable(ResourceKey<LootTable> table, long seed) {
        lootTable = table;
        lootTableSeed = seed;
    }

    public ItemStack getItem() { return item; }

    /** One stroke of a brush; the last one unpacks the loot and drops what was found. True when brushing completed. */
    public boolean brush(Player player) {
        // Every call counts as a stroke here, with no wait between strokes, unlike Minecraft,
        // which ignores brushes that come before its tick cooldown has ended.
        if (++brushCount < BRUSHES_TO_FINISH) return false;
        unpackLootTable(player);
        // Completion here only drops a copy of the item above the block; Minecraft also turns the
        // block into its plain form.
        if (!item.isEmpty()) level.addFreshEntity(new ItemEntity(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1, worldPosition.getZ() + 0.5, item.copy()));
        return true;
    }

    public void unpackLootTable(Player player) {
        if (lootTable == null || level == null || level.isClientSide() || level.getServer() == null) return;
        LootTable table = level.getServer().reloadableRegistries().getLootTable(lootTable);
        ObjectArrayList<ItemStack> items = table.getRandomItems(new LootParams.Builder((ServerLevel) level).create(LootContextParamSets.CHEST), lootTableSeed);
        item = items.isEmpty() ? ItemStack.EMPTY : items.get(0);
        lootTable = null;
        setChanged();
    }
}
