/*
 * Exercises both carrot plant blocks in a fresh floored level, with farmland at (2, 63, 2) and the
 * plant spot just above it. Each test loops over the PLANTS table, so the normal and golden
 * variants must behave alike. Helpers build states by age and origin, use an item on a block as
 * the test player, and collect the item entities dropped into the level. replace() sets one state
 * and then another and returns the single resulting drop; the drop rules are checked this way
 * without breaking the block by hand.
 */
package it.bluebird.eternity.blocks;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CarrotPlantTest {
    static {
        TestGame.boot();
    }

    /**
     * Pairs a plant block with its own ORIGIN property, the seed item that plants it and the bat
     * it yields.
     */
    private record Plant(Block block, BooleanProperty origin, Item seed, Item bat) {}

    private static final List<Plant> PLANTS = List.of(
            new Plant(BlocksRegistry.CARROT_PLANT.get(), CarrotPlantBlock.ORIGIN, ItemsRegistry.CARROT_PLANT.get(), ItemsRegistry.CARROT_BAT.get()),
            new Plant(BlocksRegistry.GOLDEN_CARROT_PLANT.get(), GoldenCarrotPlantBlock.ORIGIN, ItemsRegistry.GOLDEN_CARROT_PLANT.get(), ItemsRegistry.GOLDEN_CARROT_BAT.get()));

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);
    /**
     * farm replaces one stone of the test floor, and pos is the block above it, where plants go.
     */
    private final BlockPos farm = new BlockPos(2, 63, 2), pos = farm.above();

    {
        // Runs after the field initialisers above it, so level is already built.
        level.setBlock(farm, Blocks.FARMLAND.defaultBlockState(), 3);
    }

    private static BlockState state(Plant plant, int age, boolean origin) {
        // AGE comes from CarrotPlantBlock for both plants, while ORIGIN comes from each plant's
        // own class.
        return plant.block.defaultBlockState().setValue(CarrotPlantBlock.AGE, age).setValue(plant.origin, origin);
    }

    private void use(Item item, BlockPos on) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Acts as a right click on the top face of the target block, with the given stack in the
        // main hand.
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(on), Direction.UP, on, false));
    }

    private List<ItemEntity> drops() {
        // Every item entity is taken and then removed from the level, so the next call returns
        // only newly dropped stacks.
        List<ItemEntity> drops = level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        drops.forEach(e -> level.entityRemoved(e));
        return drops;
    }

    /** Replaces the plant's state with another and returns the one stack dropped, or null. */
    private ItemStack replace(BlockState plant, BlockState with) {
        level.setBlock(pos, plant, 3);
        // Discards whatever placing the starting state dropped, so only the replacement's drops
        // are counted.
        drops();
        level.setBlock(pos, with, 3);
        List<ItemEntity> drops = drops();
        // Null means the replacement dropped nothing; more than one drop fails the assertion
        // below.
        if (drops.isEmpty()) return null;
        assertEquals(1, drops.size());
        // The drop must sit at the horizontal centre of block (2, 64, 2), at y 64.25.
        assertEquals(new Vec3(2.5, 64.25, 2.5), drops.getFirst().position());
        return drops.getFirst().getItem();
    }

    @Test
    void aSeedPlantsOnFarmlandAndTheRipePlantGivesABat() {
        // A very high random tick speed lets a plant ripen within the 100 ticks below.
        level.randomTickSpeed = 4096;
        for (Plant plant : PLANTS) {
            use(plant.seed, farm);
            // Planting uses up the single seed in hand.
            assertTrue(player.getMainHandItem().isEmpty());
            assertEquals(state(plant, 0, true), level.getBlockState(pos));
            // The plant also has a block entity, whose state is the same block.
            assertEquals(plant.block, level.getBlockEntity(pos).getBlockState().getBlock());
            TestGame.tick(level, 100);
            assertEquals(state(plant, 3, true), level.getBlockState(pos));
            ItemStack bat = replace(level.getBlockState(pos), Blocks.AIR.defaultBlockState());
            assertEquals(plant.bat, bat.getItem());
            // A bat from a ripe plant carries STAGE 0.
            assertEquals(0, bat.get(DataComponentRegistry.STAGE));
        }
    }

    @Test
    void plantsGrowOneAgeAtATimeInTheLightAtTheGrowthSpeedsChanceAndNeverByBoneMeal() {
        level.randomTickSpeed = 4096;
        for (Plant plant : PLANTS) {
            int grown = 0;
            // Each of the 600 trials restarts at age 1, any change must be exactly one age step,
            // and the growths are counted.
            for (int i = 0; i < 600; i++) {
                level.setBlock(pos, state(plant, 1, false), 3);
                TestGame.tick(level, 1);
                BlockState now = level.getBlockState(pos);
                // Block states are shared instances, so an identity comparison is enough here.
                if (now != state(plant, 1, false)) {
                    assertEquals(state(plant, 2, false), now);
                    grown++;
                }
            }
            // At a 1 in 3 chance, 600 trials give about 200 growths, and 140 to 260 leaves room
            // for randomness.
            assertTrue(grown > 140 && grown < 260, "grew in 1 of 3 (dry farmland): " + grown);
            // With stone two blocks above, 50 ticks and 20 uses of bone meal must leave the age-0
            // state unchanged.
            level.setBlock(pos.above().above(), Blocks.STONE.defaultBlockState(), 3);
            level.setBlock(pos, state(plant, 0, true), 3);
            TestGame.tick(level, 50);
            for (int i = 0; i < 20; i++) use(Items.BONE_MEAL, pos);
            assertEquals(state(plant, 0, true), level.getBlockState(pos));
            // Removes the stone so the next plant starts in the light again.
            level.setBlock(pos.above().above(), Blocks.AIR.defaultBlockState(), 3);
        }
    }

    @Test
    void aReplacedPlantDropsABatByAgeAndOriginOrElseItsSeed() {
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (Plant plant : PLANTS) {
            for (boolean origin : List.of(true, false)) {
                // A ripe plant yields its bat with STAGE 0, whether or not it is an origin.
                ItemStack ripe = replace(state(plant, 3, origin), stone);
                assertEquals(plant.bat, ripe.getItem());
                assertEquals(0, ripe.get(DataComponentRegistry.STAGE));
                for (int age = 0; age < 3; age++) {
                    ItemStack young = replace(state(plant, age, origin), stone);
                    // Younger plants give the seed back when origin is set, and a bat with STAGE 4
                    // otherwise; for example, age 1 with origin false yields a bat at stage 4,
                    // while the seed carries no STAGE.
                    assertEquals(origin ? plant.seed : plant.bat, young.getItem());
                    assertEquals(origin ? null : 4, young.get(DataComponentRegistry.STAGE));
                    // Growing to the next age in place drops nothing, so only a change to another
                    // block yields a drop.
                    assertNull(replace(state(plant, age, origin), state(plant, age + 1, origin)));
                }
            }
        }
    }

    @Test
    void theShapeGrowsWithAgeAndBreakingShowsCarrotParticles() {
        for (Plant plant : PLANTS) {
            // The shape's height per age is 6, 7, 10 and 13 sixteenths; at age 2, for example, the
            // top of the bounds is 10 / 16 = 0.625.
            for (int age = 0; age <= 3; age++) assertEquals(new int[]{6, 7, 10, 13}[age] / 16.0, state(plant, age, true).getShape(level, pos).bounds().maxY);
            level.setBlock(pos, state(plant, 2, true), 3);
            // Clears events from earlier setup, so only the break events are compared.
            level.levelEvents.clear();
            player.gameMode.destroyBlock(pos);
            // Breaking emits one level event 2001, the block-break particle event, carrying the
            // vanilla carrots state id instead of the plant's own.
            assertEquals(List.of(new Level.Event(2001, pos, Block.getId(Blocks.CARROTS.defaultBlockState()))), level.levelEvents);
        }
        level.levelEvents.clear();
        player.gameMode.destroyBlock(farm);
        // Breaking the farmland afterwards reports its own state, so the carrot substitution
        // applies to the plants only.
        assertEquals(List.of(new Level.Event(2001, farm, Block.getId(Blocks.FARMLAND.defaultBlockState()))), level.levelEvents);
    }
}
