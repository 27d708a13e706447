/*
 * Tests gilded armour on pigs through the IGildedPig accessor. It covers putting the armour on and
 * taking it off by interaction, swapping it with a saddle, saving it, counting it as a saddle,
 * dropping it on death, and protection from lava. It also covers how the carrot bats in the
 * rider's hands change the ridden speed and let a ridden pig stay on water or lava. Ridden
 * movement is measured as the change in z over one tick.
 */
package it.bluebird.eternity;

import static it.bluebird.eternity.registry.DataComponentRegistry.STAGE;
import static it.bluebird.eternity.registry.ItemsRegistry.CARROT_BAT;
import static it.bluebird.eternity.registry.ItemsRegistry.GILDED_ARMOR;
import static it.bluebird.eternity.registry.ItemsRegistry.GOLDEN_CARROT_BAT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.entity.base.IGildedPig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class GildedPigTest {
    static {
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);

    private Pig pig(double x, double y, double z) {
        return TestGame.spawn(level, EntityType.PIG.create(level), x, y, z);
    }

    private static int armour(Pig pig) {
        // Armour is an int read through the IGildedPig cast; here 1 means worn and 0 means none.
        return ((IGildedPig) pig).getGildedArmorValue();
    }

    private Pig armoured(double x, double y, double z) {
        Pig pig = pig(x, y, z);
        ((IGildedPig) pig).setGildedArmorValue(1);
        return pig;
    }

    private static List<Double> protection(Pig pig) {
        return List.of(pig.getAttributeValue(Attributes.ARMOR), pig.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    private void use(Pig pig, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        pig.interact(player, InteractionHand.MAIN_HAND);
    }

    private List<ItemStack> carried(Item item) {
        // Only the main inventory is searched, and separate stacks show up as separate list
        // entries.
        return player.getInventory().items.stream().filter(s -> s.is(item)).toList();
    }

    private static ItemStack bat(int stage) {
        ItemStack stack = new ItemStack(CARROT_BAT);
        stack.set(STAGE, stage);
        return stack;
    }

    @Test
    void aPigWearsGildedArmourPutOnByAPlayer() {
        Pig pig = pig(0, 64, 2);
        ItemStack armour = new ItemStack(GILDED_ARMOR);
        use(pig, armour);
        // The armour stack is used up and the value becomes 1. The attributes are read only after
        // a tick, when they show 11 armour and 3 toughness.
        assertEquals(List.of(true, 1), List.of(armour.isEmpty(), armour(pig)));
        TestGame.tick(level, 1);
        assertEquals(List.of(11.0, 3.0), protection(pig));
        // Sneaking while using a carrot takes the armour off, and both attributes are 0 after the
        // next tick.
        player.setShiftKeyDown(true);
        use(pig, new ItemStack(Items.CARROT));
        TestGame.tick(level, 1);
        assertEquals(List.of(0.0, 0.0), protection(pig));
    }

    @Test
    void armourSaddleAndSneakingSwapWhatThePigWears() {
        Pig saddled = pig(0, 64, 2);
        saddled.steering.setSaddle(true);
        ItemStack armour = new ItemStack(GILDED_ARMOR);
        use(saddled, armour);
        // Putting armour on a saddled pig takes the saddle off and puts it in the player's
        // inventory.
        assertEquals(List.of(true, 1, false, 1), List.of(armour.isEmpty(), armour(saddled), saddled.steering.hasSaddle(), carried(Items.SADDLE).size()));

        ItemStack saddle = new ItemStack(Items.SADDLE, 2);
        use(saddled, saddle);
        // A saddle used on the armoured pig takes one saddle from the stack, clears the armour and
        // saddles the pig.
        assertEquals(List.of(1, 0, true, true), List.of(saddle.getCount(), armour(saddled), saddled.isSaddled(), saddled.steering.hasSaddle()));

        Pig armoured = armoured(2, 64, 2);
        ItemStack carrots = new ItemStack(Items.CARROT, 5);
        player.setShiftKeyDown(true);
        use(armoured, carrots);
        // Sneaking with carrots takes the armour off without feeding, so all 5 carrots remain and
        // the pig is left unsaddled.
        assertEquals(List.of(0, 5, false), List.of(armour(armoured), carrots.getCount(), armoured.isSaddled()));
        // The player now holds two stacks of one armour each: one from the saddle swap and one
        // from sneaking.
        assertEquals(List.of(1, 1), carried(GILDED_ARMOR.get()).stream().map(ItemStack::getCount).toList());
    }

    @Test
    void anArmouredPigCountsAsSaddledKeepsItsArmourAndDropsIt() {
        Pig armoured = armoured(0, 64, 2);
        Pig loaded = EntityType.PIG.create(level);
        // After a save and load the pig still has armour 1 and reports itself saddled through the
        // armour alone.
        loaded.load(armoured.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(1, true), List.of(armour(loaded), loaded.isSaddled()));

        Pig saddled = pig(4, 64, 4);
        saddled.steering.setSaddle(true);
        // An armoured pig, a saddled pig and a plain pig all die. The test expects exactly the
        // gilded armour and then the saddle within 20 blocks.
        for (Pig pig : List.of(armoured, saddled, pig(-4, 64, -4))) pig.hurt(level.damageSources().generic(), 100);
        assertEquals(List.of(GILDED_ARMOR.get(), Items.SADDLE), level.getEntitiesOfClass(ItemEntity.class, armoured.getBoundingBox().inflate(20))
                .stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void anArmouredPigIsImmuneToFire() {
        // Lava sits one block under each pig, and the pigs are 4 blocks apart.
        level.setBlock(new BlockPos(0, 63, 0), Blocks.LAVA.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 63, 0), Blocks.LAVA.defaultBlockState(), 3);
        Pig armoured = armoured(0.5, 63.2, 0.5);
        Pig plain = pig(4.5, 63.2, 0.5);
        TestGame.tick(level, 2);
        // After 2 ticks the armoured pig is not burning and keeps 10 health, while the plain pig
        // is on fire and down to 2.
        assertEquals(List.of(false, 10f), List.of(armoured.isOnFire(), armoured.getHealth()));
        assertEquals(List.of(true, 2f), List.of(plain.isOnFire(), plain.getHealth()));
    }

    private Pig ridden(double y, boolean armoured, ItemStack main, ItemStack off) {
        Pig pig = armoured ? armoured(0.5, y, 0.5) : pig(0.5, y, 0.5);
        // The armour takes the place of the saddle, so only an unarmoured pig gets a real saddle.
        pig.steering.setSaddle(!armoured);
        player.startRiding(pig);
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        player.setItemInHand(InteractionHand.OFF_HAND, off);
        return pig;
    }

    private Pig ridden(boolean armoured, ItemStack main, ItemStack off) {
        return ridden(64, armoured, main, off);
    }

    /**
     * Rides for one tick and dismounts before reading z, which leaves the shared player free for
     * the next ride.
     */
    private void assertStride(double expected, Pig pig) {
        double z = pig.getZ();
        TestGame.tick(level, 1);
        player.stopRiding();
        assertEquals(expected, pig.getZ() - z, 1e-6);
    }

    @Test
    void aRiderWithACarrotBatDrivesAnArmouredPigAtFullSpeed() {
        assertStride(0.25, ridden(true, bat(0), ItemStack.EMPTY));
    }

    @Test
    void theRiddenSpeedDependsOnWhatTheRiderHolds() {
        // Full speed is 0.25 blocks per tick, and the slow speed is 0.225 of that, which is
        // 0.05625.
        double slow = 0.25 * 0.225, fast = 0.25;
        ItemStack stick = new ItemStack(Items.CARROT_ON_A_STICK), golden = new ItemStack(GOLDEN_CARROT_BAT);
        assertStride(slow, ridden(false, stick, ItemStack.EMPTY));
        // A bat below stage 4 in either hand gives full speed, even next to a stick. A stage-4 bat
        // counts as nothing, so only a stick gives the slow speed. A golden bat cannot steer alone
        // (stride 0) and adds nothing to a stick.
        assertStride(fast, ridden(false, stick, bat(0)));
        assertStride(fast, ridden(false, bat(4), bat(2)));
        assertStride(slow, ridden(false, bat(4), ItemStack.EMPTY));
        assertStride(slow, ridden(false, bat(4), stick));
        assertStride(slow, ridden(false, stick, golden));
        assertStride(0, ridden(false, golden, ItemStack.EMPTY));
        Pig bare = ridden(false, stick, ItemStack.EMPTY);
        // Taking the saddle off leaves the pig with no controlling passenger.
        bare.steering.setSaddle(false);
        assertNull(bare.getControllingPassenger());
    }

    /**
     * Fills a 3 by 3 pool at y 63 around the origin and moves the player to x 6, z 6 before
     * mounting the pig at y 63.3.
     */
    private Pig rideIn(Block fluid, boolean armoured, ItemStack main, ItemStack off) {
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 63, z), fluid.defaultBlockState(), 3);
        player.setPos(6, 64, 6);
        return ridden(63.3, armoured, main, off);
    }

    /**
     * For all 20 ticks the pig must stay above y 63.7 with a fall distance under 0.1, and it must
     * be on the ground at least once.
     */
    private boolean staysOnTheSurface(Pig pig) {
        boolean surface = true, grounded = false;
        for (int i = 0; i < 20; i++) {
            TestGame.tick(level, 1);
            surface &= pig.getY() > 63.7 && pig.fallDistance < 0.1;
            grounded |= pig.onGround();
        }
        player.stopRiding();
        return surface && grounded;
    }

    @Test
    void aGoldenCarrotBatLetsARiddenPigRunOnWater() {
        assertTrue(staysOnTheSurface(rideIn(Blocks.WATER, false, new ItemStack(GOLDEN_CARROT_BAT), ItemStack.EMPTY)));
    }

    @Test
    void runningOnFluidsNeedsTheGoldenBatForWaterAndArmourForLava() {
        ItemStack golden = new ItemStack(GOLDEN_CARROT_BAT);
        // The golden bat works from either hand when the pig wears armour. Armour with a stick
        // sinks in water, and so does an unsaddled pig with the golden bat.
        assertTrue(staysOnTheSurface(rideIn(Blocks.WATER, true, ItemStack.EMPTY, golden)));
        assertFalse(staysOnTheSurface(rideIn(Blocks.WATER, true, new ItemStack(Items.CARROT_ON_A_STICK), ItemStack.EMPTY)));
        Pig unsaddled = rideIn(Blocks.WATER, false, golden, ItemStack.EMPTY);
        unsaddled.steering.setSaddle(false);
        assertFalse(staysOnTheSurface(unsaddled));
        // Armour alone keeps a pig on lava, but without armour the golden bat does not.
        assertTrue(staysOnTheSurface(rideIn(Blocks.LAVA, true, ItemStack.EMPTY, ItemStack.EMPTY)));
        assertFalse(staysOnTheSurface(rideIn(Blocks.LAVA, false, golden, ItemStack.EMPTY)));
    }
}
