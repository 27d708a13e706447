// Stand-in for Minecraft's CropBlock: a plant on farmland that ages with random ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    public IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return 7; }
    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    /**
     * Air here; Minecraft's CropBlock returns wheat seeds.
     */
    protected ItemLike getBaseSeedId() { return Items.AIR; }
    @Override public boolean isValidBonemealTarget(BlockGetter level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    /**
     * Grows one age step; Minecraft adds a random 2 to 5 steps, capped at the maximum age.
     */
    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { level.setBlock(pos, getStateForAge(getAge(state) + 1), 2); }

    @Override protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }
    /**
     * Only the farmland below is checked; Minecraft also requires enough light.
     */
    @Override protected boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) { return level.getBlockState(pos.below()).getBlock() instanceof FarmBlock; }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getRawBrightness(pos, 0) >= 9 && !isMaxAge(state) && random.nextInt((int) (25.0F / getGrowthSpeed(state, level, pos)) + 1) == 0) {
            level.setBlock(pos, getStateForAge(getAge(state) + 1), 2);
        }
    }

    /** 1 on its own, 2 on dry farmland and 4 on moist farmland. */
    protected static float getGrowthSpeed(BlockState state, BlockGetter level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (!(below.getBlock() instanceof FarmBlock)) return 1.0F;
        return below.getValue(FarmBlock.MOISTURE) > 0 ? 4.0F : 2.0F;
    }
}
