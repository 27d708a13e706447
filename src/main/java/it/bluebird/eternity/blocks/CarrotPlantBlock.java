/*
 * Carrot crop block with four growth ages (0 to 3) plus an ORIGIN flag, drawn by its block entity
 * rather than a block model. It grows only on random ticks because bone meal never succeeds, and
 * each growth step carries ORIGIN over. When the block is replaced by something other than a
 * carrot plant, one item is dropped: either the seed item or a carrot bat, chosen from age and
 * ORIGIN.
 */
package it.bluebird.eternity.blocks;

import it.bluebird.eternity.items.CarrotBat;
import it.bluebird.eternity.registry.BlockEntityRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.CommonHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CarrotPlantBlock extends CropBlock implements EntityBlock {
    /**
     * AGE_3 replaces the vanilla crop's 0 to 7 age; getAgeProperty returns it so the inherited
     * CropBlock logic works in this range.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    public static final int MAX_AGE = 3;
    public static final BooleanProperty ORIGIN = BooleanProperty.create("origin");

    public CarrotPlantBlock() {
        super(Properties.of().mapColor(MapColor.COLOR_GREEN).randomTicks().strength(0).noCollission().sound(SoundType.CROP).noOcclusion());
        this.registerDefaultState(this.stateDefinition.any().setValue(ORIGIN, true).setValue(this.getAgeProperty(), 0));
    }

    @Override
    public IntegerProperty getAgeProperty() {
        return AGE;
    }

    @Override
    public @NotNull RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model; the block entity renderer registered
        // in EternityClient draws the plant.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Declares only ORIGIN and AGE, so the state has none of CropBlock's own age property.
        builder.add(ORIGIN, AGE);
    }

    /**
     * Indexed by age: a centred 8 by 8 pixel footprint whose height goes 6, 7, 10 and 13 pixels,
     * with four entries for ages 0 to 3.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.box(4, 0, 4, 12, 6, 12),
            Block.box(4, 0, 4, 12, 7, 12),
            Block.box(4, 0, 4, 12, 10, 12),
            Block.box(4, 0, 4, 12, 13, 12)
    };

    @Override
    public @NotNull VoxelShape getShape(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        return SHAPES[state.getValue(this.getAgeProperty())];
    }

    @Override
    protected @NotNull ItemLike getBaseSeedId() {
        return ItemsRegistry.CARROT_PLANT.get();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Bone meal never advances this crop.
        return false;
    }

    @Override
    public int getMaxAge() {
        return MAX_AGE;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Returns early unless the block and its neighbours one block out are loaded.
        if (!level.isAreaLoaded(pos, 1)) return;
        if (level.getRawBrightness(pos, 0) >= 9) {
            int age = this.getAge(state);
            if (age < this.getMaxAge()) {
                float f = getGrowthSpeed(state, level, pos);
                // The chance is 1 in (int)(5 / speed) + 1, so speed 1 gives 1 in 6 and speed 5
                // gives 1 in 2; canCropGrow lets crop-grow event listeners override that roll.
                if (CommonHooks.canCropGrow(level, pos, state, random.nextInt((int) (5.0F / f) + 1) == 0)) {
                    // getStateForAge starts from the default state, where ORIGIN is true, so the
                    // current ORIGIN is copied back; flag 2 sends the change to clients.
                    level.setBlock(pos, this.getStateForAge(age + 1).setValue(ORIGIN, state.getValue(ORIGIN)), 2);
                    CommonHooks.fireCropGrowPost(level, pos, state);
                }
            }
        }
    }

    @Override
    public void onRemove(BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        int age = this.getAge(state);
        // Growth replaces the state with another carrot plant, which must neither drop an item nor
        // run super, so the block entity is kept.
        if (newState.getBlock() instanceof CarrotPlantBlock) {
            return;
        }

        // The seed item is the default. A fully grown plant yields a carrot bat at stage 0, and an
        // unripe plant whose ORIGIN is false yields a bat at CarrotBat.maxStage.
        ItemStack itemToDrop = new ItemStack(ItemsRegistry.CARROT_PLANT);

        if (age == MAX_AGE) {
            itemToDrop = new ItemStack(ItemsRegistry.CARROT_BAT);
            itemToDrop.set(DataComponentRegistry.STAGE, 0);
        } else if (age < MAX_AGE && !state.getValue(ORIGIN)) {
            itemToDrop = new ItemStack(ItemsRegistry.CARROT_BAT);
            itemToDrop.set(DataComponentRegistry.STAGE, CarrotBat.maxStage);
        }

        if (!itemToDrop.isEmpty()) {
            float x = pos.getX() + 0.5f;
            float y = pos.getY() + 0.25f;
            float z = pos.getZ() + 0.5f;
            ItemEntity itemEntity = new ItemEntity(worldIn, x, y, z, itemToDrop);
            itemEntity.setDefaultPickUpDelay();
            worldIn.addFreshEntity(itemEntity);
        }

        if (newState.getBlock() instanceof CarrotPlantBlock) {
            newState.setValue(ORIGIN, state.getValue(ORIGIN));
        }

        // Reached only when the block changes, so super removes the block entity.
        super.onRemove(state, worldIn, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return BlockEntityRegistry.CARROT_PLANT.get().create(pos, state);
    }
}
