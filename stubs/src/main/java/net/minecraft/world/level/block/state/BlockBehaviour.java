// Stand-in for Minecraft's BlockBehaviour: the overridable behaviour of a block and its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !newState.is(state.getBlock())) level.removeBlockEntity(pos);
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) { return true; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected boolean hasBlockEntity() { return this instanceof EntityBlock; }

    public static class Properties {
        boolean hasCollision = true, canOcclude = true, randomTicks, replaceable, air;
        float destroyTime;
        MapColor mapColor = MapColor.NONE;
        SoundType soundType = SoundType.STONE;

        public static Properties of() { return new Properties(); }

        /**
         * Only the destroy time is set here; Minecraft's strength also sets the explosion
         * resistance.
         */
        public Properties strength(float time) { destroyTime = time; return this; }
        public Properties sound(SoundType type) { soundType = type; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties randomTicks() { randomTicks = true; return this; }
        public Properties mapColor(MapColor color) { mapColor = color; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        /**
         * Here air also makes the block replaceable and without collision, unlike Minecraft, where
         * air only sets the air flag.
         */
        public Properties air() { air = true; replaceable = true; return noCollission(); }
    }
}
