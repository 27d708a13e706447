// Stand-in for Minecraft's BlockEntityType: how to create a block entity, and for which blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Valid only for suspicious sand here; Minecraft's brushable type also covers suspicious
     * gravel.
     */
    public static final BlockEntityType<BrushableBlockEntity> BRUSHABLE_BLOCK = Builder.of(BrushableBlockEntity::new, Blocks.SUSPICIOUS_SAND).build(null);

    private final BlockEntitySupplier<T> factory;
    private final Set<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<T> factory, Block... blocks) { return new Builder<>(factory, Set.of(blocks)); }

        /** The argument is the data fixer type, unused here. */
        public BlockEntityType<T> build(Object dataType) { return new BlockEntityType<>(factory, validBlocks); }
    }
}
