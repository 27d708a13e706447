/*
 * Tests how pigs, rabbits, horses, donkeys and mules react to carrot bats, golden carrot bats and
 * ordinary foods. Feeding a bat advances its DATA and STAGE components and never uses up the
 * stack. A refusal returns PASS and leaves the stack untouched. Horses get food-specific health,
 * growth, temper and love effects. Being tempted to follow depends on the kind of bat, its stage,
 * the hand holding it and the player's distance.
 */
package it.bluebird.eternity;

import static it.bluebird.eternity.registry.DataComponentRegistry.DATA;
import static it.bluebird.eternity.registry.DataComponentRegistry.STAGE;
import static it.bluebird.eternity.registry.ItemsRegistry.CARROT_BAT;
import static it.bluebird.eternity.registry.ItemsRegistry.GOLDEN_CARROT_BAT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AnimalBatFeedingTest {
    static {
        // This static block runs when the class loads, which is before any instance field asks
        // TestGame for a level or a player.
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);

    /**
     * Presets STAGE so a test can start just below or at the stage-4 limit.
     */
    private static ItemStack bat(boolean golden, int stage) {
        ItemStack stack = new ItemStack(golden ? GOLDEN_CARROT_BAT : CARROT_BAT);
        stack.set(STAGE, stage);
        return stack;
    }

    private <T extends Mob> T mob(EntityType<T> type) {
        // Every call spawns a new mob at 0, 64, 0, so no animal that has already eaten is fed
        // again inside a loop.
        return TestGame.spawn(level, type.create(level), 0, 64, 0);
    }

    private InteractionResult feed(Mob mob, ItemStack stack) {
        // The stack object itself goes into the hand, so its count and components can be read
        // after the interaction.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return mob.interact(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void feedingABatCountsTwoFeedsPerStageAndNeverUsesItUp() {
        ItemStack stack = new ItemStack(CARROT_BAT);
        // DATA alternates 1, 0, 1, 0 while STAGE rises on every second feed. Feed 3 gives DATA 1
        // and STAGE 1, feed 8 gives DATA 0 and STAGE 4, and the count stays 1 throughout.
        for (int feeds = 1; feeds <= 8; feeds++) {
            assertTrue(feed(mob(EntityType.PIG), stack).consumesAction());
            assertEquals(List.of(1, feeds % 2, feeds / 2), List.of(stack.getCount(), stack.getOrDefault(DATA, -1), stack.getOrDefault(STAGE, 0)));
        }

        // A golden bat at stage 3 needs two rabbit feeds to reach stage 4, and DATA ends back at
        // 0.
        ItemStack golden = bat(true, 3);
        feed(mob(EntityType.RABBIT), golden);
        feed(mob(EntityType.RABBIT), golden);
        assertEquals(List.of(1, 4, 0), List.of(golden.getCount(), golden.get(STAGE.get()), golden.get(DATA.get())));

        // Ordinary food still works and is used one item at a time, so 3 carrots become 2.
        ItemStack carrots = new ItemStack(Items.CARROT, 3);
        assertTrue(feed(mob(EntityType.PIG), carrots).consumesAction());
        assertEquals(2, carrots.getCount());
    }

    @Test
    void eachAnimalTakesItsFoodAndOnlyItsBatsBelowStageFour() {
        // Each animal accepts its own vanilla food, and a rabbit also accepts a plain bat at stage
        // 3.
        for (InteractionResult result : List.of(feed(mob(EntityType.PIG), new ItemStack(Items.POTATO)), feed(mob(EntityType.RABBIT), new ItemStack(Items.DANDELION)),
                feed(mob(EntityType.RABBIT), bat(false, 3)))) assertTrue(result.consumesAction());
        // Each of these must be refused: a food that belongs to another animal, the other kind of
        // bat, or any bat at stage 4. A horse refuses plain bats at every stage.
        Map<EntityType<? extends Mob>, List<ItemStack>> refuses = Map.of(
                EntityType.PIG, List.of(new ItemStack(Items.WHEAT), bat(true, 0), bat(false, 4)),
                EntityType.RABBIT, List.of(new ItemStack(Items.POTATO), bat(false, 4), bat(true, 4)),
                EntityType.HORSE, List.of(new ItemStack(Items.CARROT), bat(false, 0), bat(true, 4)));
        // A refusal must return PASS, keep the count at 1 and add no DATA. The stack's toString
        // labels the failing case.
        refuses.forEach((type, stacks) -> stacks.forEach(stack -> assertEquals(List.of(InteractionResult.PASS, 1, false),
                List.of(feed(mob(type), stack), stack.getCount(), stack.has(DATA.get())), stack.toString())));
    }

    private AbstractHorse horse(int age, float health, boolean tamed) {
        AbstractHorse horse = mob(EntityType.HORSE);
        // An age of -24000 makes a foal one full day from adulthood, and 0 is an adult.
        horse.setAge(age);
        horse.setHealth(health);
        horse.setTamed(tamed);
        return horse;
    }

    @Test
    void aHorseEatingAGoldenCarrotBatHealsAgesTempersLovesAndCountsTheBat() {
        ItemStack stack = bat(true, 0);
        AbstractHorse foal = horse(-24000, 10, false), tamed = horse(0, 20, true);
        assertTrue(feed(foal, stack).consumesAction());
        // The foal heals from 10 to 14, its age rises by 60 * 20 = 1200 ticks, its temper becomes
        // 5, and it does not fall in love.
        assertEquals(List.of(14f, -24000 + 60 * 20, 5, false), List.of(foal.getHealth(), foal.getAge(), foal.getTemper(), foal.isInLove()));
        assertTrue(feed(tamed, stack).consumesAction());
        // The tamed adult is already at full health and stays at 20 with age 0, gets temper 5, and
        // falls in love.
        assertEquals(List.of(20f, 0, 5, true), List.of(tamed.getHealth(), tamed.getAge(), tamed.getTemper(), tamed.isInLove()));
        // Two feeds from one bat give STAGE 1 and DATA 0.
        assertEquals(List.of(1, 1, 0), List.of(stack.getCount(), stack.get(STAGE.get()), stack.get(DATA.get())));
    }

    @Test
    void horseFoodsFollowTheTable() {
        // Each row holds health gained, growth in seconds and temper for a foal that starts at 1
        // health. For example, hay gives 19 health, 180 seconds (3600 ticks) and temper 0.
        Map<Item, List<Number>> table = Map.of(Items.WHEAT, List.of(2f, 20, 3), Items.SUGAR, List.of(1f, 30, 3), Blocks.HAY_BLOCK.asItem(), List.of(19f, 180, 0),
                Items.APPLE, List.of(3f, 60, 3), Items.GOLDEN_CARROT, List.of(4f, 60, 5), Items.GOLDEN_APPLE, List.of(10f, 240, 10));
        table.forEach((item, expected) -> {
            AbstractHorse foal = horse(-24000, 1, false), tamed = horse(0, 20, true);
            feed(foal, new ItemStack(item));
            feed(tamed, new ItemStack(item));
            // Health is read minus the starting 1. Age is shifted by 24000 and divided by 20 with
            // integer division to get seconds.
            assertEquals(expected, List.of(foal.getHealth() - 1, (foal.getAge() + 24000) / 20, foal.getTemper()), item.toString());
            // Only the golden carrot and the golden apple put the tamed adult in love, and only
            // those two raise its temper. It stays at 0 for every other food.
            boolean loves = item == Items.GOLDEN_CARROT || item == Items.GOLDEN_APPLE;
            assertEquals(List.of(loves, loves ? expected.get(2) : 0), List.of(tamed.isInLove(), tamed.getTemper()), item.toString());
        });
    }

    /**
     * Places a player `distance` blocks along x from a mob at the origin and runs 10 ticks. The
     * mob is returned only if it has moved past x 0.5 toward the player, and null is returned
     * otherwise.
     */
    private static PathfinderMob tempted(EntityType<? extends PathfinderMob> type, ItemStack main, ItemStack off, double distance) {
        ServerLevel level = TestGame.serverLevel();
        // The method is static, so it builds its own player and the instance player's hands play
        // no part.
        ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level), distance, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
        PathfinderMob mob = TestGame.spawn(level, type.create(level), 0, 64, 0);
        TestGame.tick(level, 10);
        return mob.getX() > 0.5 ? mob : null;
    }

    private static PathfinderMob tempted(EntityType<? extends PathfinderMob> type, ItemStack main) {
        // By default the off hand is empty and the player stands 6 blocks away.
        return tempted(type, main, ItemStack.EMPTY, 6);
    }

    private static void assertTempted(PathfinderMob mob, int priority, double speed) {
        // Takes the first running TemptGoal and throws if none is running. The check covers the
        // goal's priority and the mob's current speed.
        WrappedGoal goal = mob.goalSelector.getAvailableGoals().stream().filter(g -> g.isRunning() && g.getGoal() instanceof TemptGoal).findFirst().orElseThrow();
        assertEquals(priority, goal.getPriority());
        assertEquals(speed, mob.getSpeed(), 1e-6);
    }

    @Test
    void aPigFollowsAPlayerHoldingACarrotBat() {
        // The expected speed is 1.2 times the pig's movement speed of 0.25.
        assertTempted(tempted(EntityType.PIG, bat(false, 3)), 4, 1.2 * 0.25);
    }

    @Test
    void temptingNeedsTheRightBatBelowStageFourWithinTenBlocks() {
        // A stage-4 bat, a golden bat shown to a pig, or a player 10.5 blocks away do not tempt. A
        // bat with no STAGE set, held in the off hand 9.5 blocks away, does tempt.
        assertNull(tempted(EntityType.PIG, bat(false, 4)));
        assertNull(tempted(EntityType.PIG, bat(true, 0)));
        assertNull(tempted(EntityType.PIG, bat(false, 0), ItemStack.EMPTY, 10.5));
        assertTempted(tempted(EntityType.PIG, ItemStack.EMPTY, new ItemStack(CARROT_BAT), 9.5), 4, 1.2 * 0.25);
        // Rabbits follow at priority 3 with speed 0.3.
        assertTempted(tempted(EntityType.RABBIT, bat(true, 3)), 3, 0.3);
        assertNull(tempted(EntityType.RABBIT, bat(true, 4)));
        for (EntityType<? extends PathfinderMob> type : List.of(EntityType.DONKEY, EntityType.MULE)) {
            // Donkeys and mules follow plain bats below stage 4 at 1.2 * 0.175. A horse ignores
            // plain bats, but all three follow golden bats below stage 4.
            assertTempted(tempted(type, bat(false, 3)), 4, 1.2 * 0.175);
            assertNull(tempted(type, bat(false, 4)));
        }
        assertNull(tempted(EntityType.HORSE, bat(false, 0)));
        for (EntityType<? extends PathfinderMob> type : List.of(EntityType.HORSE, EntityType.DONKEY, EntityType.MULE)) {
            assertTempted(tempted(type, bat(true, 3)), 4, 1.2 * 0.175);
            assertNull(tempted(type, bat(true, 4)));
        }
    }
}
