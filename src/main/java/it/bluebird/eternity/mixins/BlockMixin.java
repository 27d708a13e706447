/*
 * Replaces two Block methods: the destroy-particle level event, and the static registry lookup of
 * a block state's numeric id that serves as that event's data.
 */
package it.bluebird.eternity.mixins;

import it.bluebird.eternity.registry.BlocksRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Block.class)
public class BlockMixin {

    @Overwrite
    protected void spawnDestroyParticles(Level level, Player player, BlockPos blockPos, BlockState blockState) {

        // For either carrot plant block, the event data is the id of the vanilla carrots' default
        // state rather than the plant's own state.
        if (blockState.getBlock().equals(BlocksRegistry.CARROT_PLANT.get()) || blockState.getBlock().equals(BlocksRegistry.GOLDEN_CARROT_PLANT.get())) {
            level.levelEvent(player, 2001, blockPos, getId(Blocks.CARROTS.defaultBlockState()));
        } else {
            level.levelEvent(player, 2001, blockPos, getId(blockState));
        }
    }

    @Overwrite
    public static int getId(@Nullable BlockState blockState) {
        if (blockState == null) {
            return 0;
        } else {
            int i = Block.BLOCK_STATE_REGISTRY.getId(blockState);
            // Null states and unregistered states, which the registry reports as -1, both map to
            // id 0.
            return i == -1 ? 0 : i;
        }
    }

}
