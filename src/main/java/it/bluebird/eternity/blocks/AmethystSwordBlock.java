/*
 * A breakable block with its own block entity. Its render shape turns off the baked block model,
 * so nothing is drawn unless the block entity renderer draws it. Each placed block asks the
 * registered block entity type for a fresh entity at its position.
 */
package it.bluebird.eternity.blocks;

import it.bluebird.eternity.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The amethyst sword standing in the world; its block entity renderer draws it.
 */
public class AmethystSwordBlock extends Block implements EntityBlock {

    public AmethystSwordBlock() {
        // Strength 1.5 sets both hardness and blast resistance. noOcclusion keeps neighbouring
        // faces drawn, since the sword does not fill its cube.
        super(Properties.of().strength(1.5f).sound(SoundType.AMETHYST).noOcclusion());
    }

    @Override
    public @NotNull RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The registered type is resolved when the block is placed and builds a new entity for
        // this position and state.
        return BlockEntityRegistry.AMETHYST_SWORD.get().create(pos, state);
    }
}
