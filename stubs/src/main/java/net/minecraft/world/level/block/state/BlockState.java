// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        BlockState state = block.getStateDefinition().lookup(changed);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return state;
    }

    public boolean isAir() { return block.properties.air; }
    public boolean canBeReplaced() { return block.properties.replaceable; }
    /**
     * These three follow only the collision and occlusion flags here, unlike Minecraft, where
     * solidity, blocking motion and solid rendering also depend on the block and its occlusion
     * shape.
     */
    public boolean isSolid() { return block.properties.hasCollision; }
    public boolean blocksMotion() { return block.properties.hasCollision; }
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return block.properties.hasCollision && block.properties.canOcclude; }
    public boolean hasBlockEntity() { return block.hasBlockEntity(); }
    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    public RenderShape getRenderShape() { return block.getRenderShape(this); }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public boolean canSurvive(BlockGetter level, BlockPos pos) { return block.canSurvive(this, level, pos); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { block.onRemove(this, level, pos, newState, moved); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    @Override public String toString() { return block + "" + values; }
}
