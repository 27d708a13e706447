/*
 * Tests the carrot bat and the golden carrot bat, which are eaten in stages and then used as
 * weapons or planted. STAGE counts finished uses from 0, and stage 4 means fully eaten. Eating is
 * driven through the player's game mode with real ticks, or directly through finishUsingItem.
 * Damage and effects on hit depend on the stage, and a fully eaten bat can be planted on farmland.
 * hold puts the prepared stack in the main hand. takeEffects clears the player's effects, so each
 * check sees only newly granted ones.
 */
package it.bluebird.eternity.items;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.blocks.CarrotPlantBlock;
import it.bluebird.eternity.blocks.GoldenCarrotPlantBlock;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CarrotBatTest {
    static {
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);

    private ItemStack hold(Item item, int stars, int stage) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponentRegistry.STARS, stars);
        stack.set(DataComponentRegistry.STAGE, stage);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private List<MobEffectInstance> takeEffects() {
        // The effects are copied to a list first, so removing them does not change the collection
        // being read.
        List<MobEffectInstance> effects = player.getActiveEffects().stream().toList();
        effects.forEach(e -> player.removeEffect(e.getEffect()));
        return effects;
    }

    /** Eats two bats in turn as a player would, four times each; each gives an effect every second use. */
    private void eatUntilStageFour(Item item, int stars, int ticks, int nutrition) {
        // Both hold calls set the main hand, and the loop sets it again each turn, so the two bats
        // are eaten alternately. The effect pattern true, true, false, false shows each bat giving
        // an effect on its own first and third uses.
        List<ItemStack> bats = List.of(hold(item, stars, 0), hold(item, stars, 0));
        List<Boolean> gave = new ArrayList<>();
        for (int use = 1; use <= 4; use++) for (ItemStack bat : bats) {
            player.setItemInHand(InteractionHand.MAIN_HAND, bat);
            takeEffects();
            // Emptying the hunger bar lets the player eat and makes the food level afterwards
            // equal to the bat's nutrition.
            player.getFoodData().setFoodLevel(0);
            player.gameMode.useItem(player, level, bat, InteractionHand.MAIN_HAND);
            // The use lasts exactly the given ticks: the player is still eating one tick before
            // and has stopped on that tick.
            TestGame.tick(level, ticks - 1);
            assertTrue(player.isUsingItem());
            TestGame.tick(level, 1);
            assertFalse(player.isUsingItem());
            assertEquals(use, bat.get(DataComponentRegistry.STAGE));
            assertEquals(nutrition, player.getFoodData().getFoodLevel());
            gave.add(!takeEffects().isEmpty());
        }
        // A bat at stage 4 can no longer be eaten: use fails and no use starts.
        assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, level, bats.getLast(), InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
        assertEquals(List.of(true, true, false, false, true, true, false, false), gave);
    }

    private Pig pig(int x) {
        return TestGame.spawn(level, new Pig(EntityType.PIG, level), x, 64, 0);
    }

    private float hit(ItemStack weapon, Pig pig) {
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        player.attack(pig);
        return pig.getMaxHealth() - pig.getHealth();
    }

    private InteractionResult useOn(ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void eatingTheCarrotBatFeedsRaisesItsStageAndGivesAnEffectEverySecondUse() {
        // The carrot bat takes 60 ticks and gives 12 nutrition.
        eatUntilStageFour(ItemsRegistry.CARROT_BAT.get(), 3, 60, 12);
    }

    @Test
    void eatingTheGoldenCarrotBatTakesFortyTicks() {
        eatUntilStageFour(ItemsRegistry.GOLDEN_CARROT_BAT.get(), 2, 40, 20);
    }

    @Test
    void aFinishedUseFeedsGivesAnEffectByStarsEverySecondUseAndRaisesTheStageOrCoolsDown() {
        CarrotBat plain = new CarrotBat();
        GoldenCarrotBat golden = new GoldenCarrotBat();
        // Effect durations in ticks by stars 1 to 5: good and bad for the plain bat's positive and
        // negative effects, gold for the golden bat. For example, 3 stars gives 300, 160 or 400.
        int[] good = {200, 240, 300, 400, 600}, bad = {240, 200, 160, 80, 40}, gold = {200, 300, 400, 500, 600};
        int negatives = 0;
        for (int stars = 1; stars <= 5; stars++) {
            for (int roll = 0; roll < 40; roll++) {
                for (Item item : List.of(plain, golden)) {
                    // From stage 3 the first finish grants exactly one level-0 effect and the
                    // second grants none. After the two finishes the stage reads 4 for 1 to 4
                    // stars. A 5-star bat stays at 3 and instead gets a cooldown of 1200 ticks, or
                    // 2400 for the golden bat.
                    ItemStack stack = hold(item, stars, 3);
                    player.getFoodData().setFoodLevel(0);
                    player.getFoodData().setSaturation(0);
                    stack.finishUsingItem(level, player);
                    // Saturation after one finish from zero is 12 for the plain bat and 20 for the
                    // golden one.
                    assertEquals(item == plain ? 12 : 20, player.getFoodData().getSaturationLevel());
                    List<MobEffectInstance> effects = takeEffects();
                    assertEquals(1, effects.size());
                    MobEffectInstance e = effects.getFirst();
                    assertEquals(0, e.getAmplifier());
                    if (item == golden) {
                        assertTrue(golden.effectsToGive.contains(e.getEffect()));
                        assertEquals(gold[stars - 1], e.getDuration());
                    } else if (plain.negativeEffects.contains(e.getEffect())) {
                        negatives++;
                        assertEquals(bad[stars - 1], e.getDuration());
                    } else {
                        assertTrue(plain.effectsToGive.contains(e.getEffect()));
                        assertEquals(good[stars - 1], e.getDuration());
                    }
                    stack.finishUsingItem(level, player);
                    assertTrue(takeEffects().isEmpty());
                    assertEquals(stars == 5 ? 3 : 4, stack.get(DataComponentRegistry.STAGE));
                    assertEquals(stars == 5 ? (item == plain ? 1200 : 2400) : 0, player.getCooldowns().getRemainingTicks(item));
                }
            }
        }
        // 5 stars × 40 rolls gives 200 plain-bat finishes; the negative-effect count must fall
        // between 60 and 140, roughly half, without fixing the random source.
        assertTrue(negatives > 60 && negatives < 140, "negative effects in 200: " + negatives);
    }

    @Test
    void aFullyEatenBatHitsForSixLessAndIsNoLongerAHurt() {
        Item bat = ItemsRegistry.CARROT_BAT.get();
        // A stage 3 bat hits for 6; a stage 4 bat hits for 0 and its hurtEnemy returns false.
        assertEquals(6, hit(hold(bat, 1, 3), pig(1)));
        assertEquals(0, hit(hold(bat, 1, 4), pig(2)));
        assertTrue(hold(bat, 1, 3).hurtEnemy(pig(3), player));
        assertFalse(hold(bat, 1, 4).hurtEnemy(pig(3), player));
    }

    @Test
    void theGoldenBatMakesWhatAPlayerHitsGlowBelowStageFour() {
        ItemStack bat = hold(ItemsRegistry.GOLDEN_CARROT_BAT.get(), 1, 3);
        Pig young = pig(1), eaten = pig(2), byPig = pig(3);
        // At stage 3 the golden bat hits for 7 and gives Glowing for 600 ticks at amplifier 1.
        assertEquals(7, hit(bat, young));
        assertEquals(List.of(600, 1), List.of(young.getEffect(MobEffects.GLOWING).getDuration(), young.getEffect(MobEffects.GLOWING).getAmplifier()));
        // At stage 4 it hits for 1 and gives no glow, and with a pig as the attacker hurtEnemy
        // returns false without glowing.
        assertEquals(1, hit(hold(bat.getItem(), 1, 4), eaten));
        assertFalse(eaten.hasEffect(MobEffects.GLOWING));
        assertFalse(bat.getItem().hurtEnemy(bat, byPig, young));
        assertFalse(byPig.hasEffect(MobEffects.GLOWING));
    }

    @Test
    void aFullyEatenBatIsPlantedOnFarmlandOnly() {
        BlockPos farm = new BlockPos(2, 63, 2), stone = new BlockPos(3, 63, 2);
        level.setBlock(farm, Blocks.FARMLAND.defaultBlockState(), 3);
        List<BlockState> plants = List.of(BlocksRegistry.CARROT_PLANT.get().defaultBlockState().setValue(CarrotPlantBlock.ORIGIN, false),
                BlocksRegistry.GOLDEN_CARROT_PLANT.get().defaultBlockState().setValue(GoldenCarrotPlantBlock.ORIGIN, false));
        for (Item bat : List.of(ItemsRegistry.CARROT_BAT.get(), ItemsRegistry.GOLDEN_CARROT_BAT.get())) {
            ItemStack young = hold(bat, 1, 3), eaten = hold(bat, 1, 4);
            // A bat not yet fully eaten on farmland, and a fully eaten one on stone, both return
            // PASS, place nothing and keep their one item each.
            assertEquals(InteractionResult.PASS, useOn(young, farm));
            assertEquals(InteractionResult.PASS, useOn(eaten, stone));
            assertTrue(level.getBlockState(farm.above()).isAir() && level.getBlockState(stone.above()).isAir());
            assertEquals(1, young.getCount() * eaten.getCount());
            // Only a fully eaten bat on farmland is consumed and places its plant above, with
            // ORIGIN false.
            assertEquals(InteractionResult.PASS, useOn(eaten, farm));
            assertTrue(eaten.isEmpty());
            assertEquals(plants.get(bat == ItemsRegistry.CARROT_BAT.get() ? 0 : 1), level.getBlockState(farm.above()));
            // The plant is cleared so the next bat can be planted in the same spot.
            level.setBlock(farm.above(), Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
