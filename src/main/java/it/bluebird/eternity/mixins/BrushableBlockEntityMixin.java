/*
 * Replaces BrushableBlockEntity.unpackLootTable. On the server it rolls the block's loot table
 * into the stored item, then may swap that item for a mod item. The swap depends on one shared
 * random roll and on substrings of the loot table's name.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.Eternity;
import it.bluebird.eternity.registry.ItemsRegistry;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BrushableBlockEntity.class)
public class BrushableBlockEntityMixin {

    @Shadow @Nullable private ResourceKey<LootTable> lootTable;

    @Overwrite
    public void unpackLootTable(Player player) {

        BrushableBlockEntity brushableBlockEntity = (BrushableBlockEntity)((Object)this);

        // Unpacking needs a pending loot table, a server-side level and a server to reach the
        // reloadable registries; otherwise nothing changes.
        if (brushableBlockEntity.lootTable != null && brushableBlockEntity.level != null && !brushableBlockEntity.level.isClientSide() && brushableBlockEntity.level.getServer() != null) {
            LootTable loottable = brushableBlockEntity.level.getServer().reloadableRegistries().getLootTable(brushableBlockEntity.lootTable);
            if (player instanceof ServerPlayer serverplayer) {
                CriteriaTriggers.GENERATE_LOOT.trigger(serverplayer, brushableBlockEntity.lootTable);
            }

            LootParams lootparams = new LootParams.Builder((ServerLevel)brushableBlockEntity.level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(brushableBlockEntity.worldPosition)).withLuck(player.getLuck()).withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST);
            // The stored lootTableSeed is passed in, so the roll follows that seed.
            ObjectArrayList<ItemStack> objectarraylist = loottable.getRandomItems(lootparams, brushableBlockEntity.lootTableSeed);
            ItemStack itemstack;
            switch (objectarraylist.size()) {
                case 0:
                    itemstack = ItemStack.EMPTY;
                    break;
                case 1:
                    itemstack = objectarraylist.get(0);
                    break;
                // More than one stack is logged as a warning, and only the first is kept.
                default:
                    Eternity.LOGGER.warn("Expected max 1 loot from loot table {}, but got {}", brushableBlockEntity.lootTable.location(), objectarraylist.size());
                    itemstack = objectarraylist.get(0);
            }


            brushableBlockEntity.item = itemstack;
            // One roll in [0, 101) serves every check below, so all thresholds share a scale: 4.3
            // covers 4.3 of 101 units, about 4.26 percent.
            float randomChance = new Random().nextFloat(101.0F);

            // Each check uses contains on the full location string, so any table whose name
            // includes the substring qualifies. The common and rare trail ruins tables each have
            // one replacement.
            if (this.lootTable.location().toString().contains("trail_ruins_common") && randomChance <= 4.3) {
                brushableBlockEntity.item = ItemsRegistry.CARROT_PLANT.get().getDefaultInstance();
            }
            if (this.lootTable.location().toString().contains("trail_ruins_rare") && randomChance <= 8.3) {
                brushableBlockEntity.item = ItemsRegistry.GOLDEN_CARROT_PLANT.get().getDefaultInstance();
            }

            // Later matching checks overwrite earlier ones. For a cold ocean ruin table, a roll of
            // 5.0 passes only the 6.6 test and yields the blade. A roll of 3.0 passes all three
            // cold tests and ends as the cascade core. Warm tables work the same way with the
            // handle and the spark core.
            if (this.lootTable.location().toString().contains("ocean_ruin_cold") && randomChance <= 6.6) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_BLADE.get().getDefaultInstance();
            }
            if (this.lootTable.location().toString().contains("ocean_ruin_warm") && randomChance <= 3.3) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_HANDLE.get().getDefaultInstance();
            }

            if (this.lootTable.location().toString().contains("ocean_ruin_cold") && randomChance <= 3.3) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_BLADE.get().getDefaultInstance();
            }
            if (this.lootTable.location().toString().contains("ocean_ruin_warm") && randomChance <= 6.6) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_HANDLE.get().getDefaultInstance();
            }

            if (this.lootTable.location().toString().contains("ocean_ruin_warm") && randomChance <= 4.4) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_SPARK_CORE.get().getDefaultInstance();
            }
            if (this.lootTable.location().toString().contains("ocean_ruin_cold") && randomChance <= 4.4) {
                brushableBlockEntity.item = ItemsRegistry.ANCIENT_CASCADE_CORE.get().getDefaultInstance();
            }


            // Clearing the key makes the outer test fail on later calls, so the item is rolled
            // only once; setChanged marks the block entity to be saved.
            brushableBlockEntity.lootTable = null;
            brushableBlockEntity.setChanged();
        }
    }
}
