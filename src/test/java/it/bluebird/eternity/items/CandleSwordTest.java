/*
 * Tests the candle sword against a shared server level, player and pig. They cover lighting it by
 * clicking flint and steel onto its inventory slot, its light level and burn progress as game time
 * passes, and recharging it with candles. They also cover water putting it out, attacks being
 * blocked while it recharges, and wax layers left on hit targets. The TIME component holds the
 * game tick at which the sword was lit. Each test moves the clock with TestGame.tick and then
 * reads components or entities. The helpers build stacks (sword, lit), place them (put), and drive
 * clicks, attacks and wax lookups.
 */
package it.bluebird.eternity.items;

import static it.bluebird.eternity.registry.DataComponentRegistry.COLOR;
import static it.bluebird.eternity.registry.DataComponentRegistry.COOLDOWN_LONG;
import static it.bluebird.eternity.registry.DataComponentRegistry.RECHARGE;
import static it.bluebird.eternity.registry.DataComponentRegistry.STARS;
import static it.bluebird.eternity.registry.DataComponentRegistry.TIME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.WaxLayerEntity;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CandleSwordTest {
    static {
        // The static block runs before any instance exists, so the game is booted before the field
        // initializers below call into TestGame.
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);
    /**
     * The pig is the target of every attack; hits resets its health first, so each attack is
     * measured from full health.
     */
    private final Pig pig = TestGame.spawn(level, new Pig(EntityType.PIG, level), 2, 64, 0);
    private final CandleSword item = (CandleSword) ItemsRegistry.CANDLE_SWORD.get();

    private static ItemStack sword(int stars) {
        ItemStack sword = new ItemStack(ItemsRegistry.CANDLE_SWORD);
        sword.set(STARS, stars);
        return sword;
    }

    /**
     * Stamping TIME with the current tick makes the burn start now, so its progress depends only
     * on ticks advanced afterwards.
     */
    private ItemStack lit(int stars) {
        ItemStack sword = sword(stars);
        sword.set(TIME, level.getGameTime());
        return sword;
    }

    private ItemStack put(int slot, ItemStack stack) {
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    /** A left click with the stack carried; true when it was cancelled. */
    private boolean click(int slot, ItemStack carried) {
        // Cancellation is detected by identity: a normal pickup would swap the slot and carried
        // stacks, so the slot still holding the same object and the cursor still holding the
        // carried one means the click was consumed.
        ItemStack before = player.getInventory().getItem(slot);
        player.inventoryMenu.setCarried(carried);
        player.inventoryMenu.clicked(slot, 0, ClickType.PICKUP, player);
        return player.getInventory().getItem(slot) == before && player.inventoryMenu.getCarried() == carried;
    }

    private boolean hits(ItemStack weapon) {
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        // Restoring full health before attacking means any damage from this one attack shows as
        // health below maximum, and no damage means the attack was blocked.
        pig.setHealth(pig.getMaxHealth());
        player.attack(pig);
        return pig.getHealth() < pig.getMaxHealth();
    }

    private List<WaxLayerEntity> wax() {
        return level.getAllEntities().stream().filter(WaxLayerEntity.class::isInstance).map(WaxLayerEntity.class::cast).toList();
    }

    @Test
    void flintAndSteelLightsTheSwordWhichBurnsOutUntilACandleRechargesIt() {
        // The clock is moved to tick 5 before lighting, so the click must stamp TIME as 5 and use
        // two points of the flint's durability.
        ItemStack sword = put(0, sword(1));
        TestGame.tick(level, 5);
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        assertTrue(click(0, flint));
        assertEquals(5L, sword.get(TIME));
        assertEquals(2, flint.getDamageValue());

        TestGame.tick(level, 1);
        // A 1-star sword burns for 600 ticks: light 14 one tick in, 8 after 301 ticks, and 0 after
        // 601 ticks, when it also switches to RECHARGE.
        assertEquals(14, item.getLightLevel(sword, level));
        TestGame.tick(level, 300);
        assertEquals(8, item.getLightLevel(sword, level));
        TestGame.tick(level, 300);
        assertEquals(0, item.getLightLevel(sword, level));
        assertTrue(sword.get(RECHARGE));
        // A burnt-out sword waiting for a recharge deals no damage.
        assertFalse(hits(sword));

        ItemStack candles = new ItemStack(Items.RED_CANDLE, 3);
        // A red candle clicked onto the recharging sword sets the colour to "red", clears
        // RECHARGE, resets TIME to -1 (unlit) and uses one candle of three, after which the sword
        // hits again.
        assertTrue(click(0, candles));
        assertEquals("red", sword.get(COLOR));
        assertFalse(sword.get(RECHARGE));
        assertEquals(-1L, sword.get(TIME));
        assertEquals(2, candles.getCount());
        assertEquals(0, item.getLightLevel(sword, level));
        assertTrue(hits(sword));
    }

    @Test
    void burnProgressFallsOverTheStarsDuration() {
        // A separate level serves as a clock, so its ticks do not move the shared level's game
        // time.
        ServerLevel clock = new ServerLevel(level.getServer());
        int[] stars = {1, 2, 3, 4, 5, 9};
        // Seconds pair with stars by index; 9 stars falls back to the 1-star 30 seconds. The full
        // burn is seconds × 20 ticks, so with 3 stars half progress comes at 600 ticks and zero
        // after 1201.
        int[] seconds = {30, 45, 60, 120, 180, 30};
        for (int i = 0; i < stars.length; i++) {
            ItemStack sword = sword(stars[i]);
            // With no TIME set, the sword reports full progress 1.
            assertEquals(1f, item.getBurnProgress(sword, clock));
            sword.set(TIME, clock.getGameTime());
            TestGame.tick(clock, seconds[i] * 10);
            assertEquals(0.5f, item.getBurnProgress(sword, clock), 1e-4);
            TestGame.tick(clock, seconds[i] * 10 + 1);
            assertEquals(0f, item.getBurnProgress(sword, clock));
        }
    }

    @Test
    void slotClicksOnlyLightAnUnlitSwordAndLeaveOtherClicksAlone() {
        // The sword was lit at tick 0; clicking flint on it three ticks later is still consumed
        // but leaves TIME at 0 and the flint undamaged.
        ItemStack litSword = put(1, lit(1));
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        TestGame.tick(level, 3);
        assertTrue(click(1, flint));
        assertEquals(0L, litSword.get(TIME));
        assertEquals(0, flint.getDamageValue());

        // A sword flagged RECHARGE cannot be lit: the click is consumed and TIME stays absent.
        ItemStack recharging = put(2, sword(1));
        recharging.set(RECHARGE, true);
        assertTrue(click(2, flint));
        assertNull(recharging.get(TIME));

        ItemStack plain = put(3, sword(1));
        ItemStack candle = new ItemStack(Items.CANDLE);
        // An uncoloured candle sets the colour to "original", and the carried single candle is
        // used up.
        assertTrue(click(3, candle));
        assertEquals("original", plain.get(COLOR));
        assertTrue(candle.isEmpty());

        player.inventoryMenu.setCarried(flint);
        // Button 1 is a right click, which the sword does not handle: the normal pickup goes ahead
        // and moves the sword onto the cursor, keeping TIME at -1.
        player.inventoryMenu.clicked(3, 1, ClickType.PICKUP, player);
        assertEquals(-1L, plain.get(TIME));
        assertSame(plain, player.inventoryMenu.getCarried());

        put(4, sword(1));
        // Clicks with other carried items on a sword, or with candles on another item, are not
        // consumed.
        assertFalse(click(4, new ItemStack(Items.CARROT)));
        put(5, new ItemStack(Items.STONE));
        assertFalse(click(5, new ItemStack(Items.BLUE_CANDLE)));
    }

    @Test
    void waterPutsALitSwordOutAndARechargingSwordInEitherHandStopsAttacks() {
        // The sword in slot 7 is lit at tick 0; the one in slot 6 is never lit.
        ItemStack sword = put(7, lit(2));
        ItemStack unlit = put(6, sword(2));
        TestGame.tick(level, 49);
        // Water is placed at (0, 64, 0) after 49 ticks, so one more tick brings the game time to
        // 50.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState(), 3);
        TestGame.tick(level, 1);
        assertEquals(50, level.getGameTime());
        // Water leaves the lit sword's TIME at 0 but flags it RECHARGE, while the unlit sword
        // gains neither component and still hits.
        assertEquals(0L, sword.get(TIME));
        assertTrue(sword.get(RECHARGE));
        assertNull(unlit.get(TIME));
        assertNull(unlit.get(RECHARGE));
        assertTrue(hits(unlit));

        ItemStack other = new ItemStack(Items.STONE);
        // A recharging sword held only in the off hand still blocks an attack made with another
        // item in the main hand.
        player.setItemInHand(InteractionHand.OFF_HAND, sword);
        assertFalse(hits(other));
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        assertTrue(hits(other));
        assertFalse(hits(sword));
    }

    @Test
    void aHitWithABurningSwordLeavesWaxAtTheTargetAtMostEvery100Ticks() {
        ItemStack sword = put(0, sword(3));
        // Lighting happens at tick 0, and the first hit lands at tick 1.
        click(0, new ItemStack(Items.FLINT_AND_STEEL));
        TestGame.tick(level, 1);
        assertTrue(hits(sword));
        assertEquals(1, wax().size());
        WaxLayerEntity layer = wax().getFirst();
        assertEquals(pig.position(), layer.position());
        SynchedEntityData data = layer.getEntityData();
        // The wax layer's level is 0, its lifetime is 15000 for 3 stars, and it takes the sword's
        // default colour "original".
        assertEquals(List.of(0, 15000L, "original"), List.of(data.get(WaxLayerEntity.WAXLEVEL), data.get(WaxLayerEntity.LIVETIME), data.get(WaxLayerEntity.COLOR)));

        // The first hit at tick 1 sets the cooldown to 101. A second hit in the same tick adds no
        // wax, nor does a hit at tick 101. Wax is added again only at tick 102, once the game time
        // is past the cooldown.
        assertTrue(hits(sword));
        assertEquals(1, wax().size());
        TestGame.tick(level, 100);
        hits(sword);
        assertEquals(1, wax().size());
        TestGame.tick(level, 1);
        hits(sword);
        assertEquals(2, wax().size());
    }

    @Test
    void waxNeedsABurningSwordADryTargetAPlayerAndAnEndedCooldown() {
        // An unlit sword, one lit 600 ticks ago (a full 1-star burn), and one still in cooldown
        // all deal damage but leave no wax; the empty wax list checked below covers each case.
        assertTrue(hits(sword(1)));
        ItemStack burnt = sword(1);
        burnt.set(TIME, level.getGameTime() - 600);
        assertTrue(hits(burnt));
        ItemStack cooling = lit(1);
        cooling.set(COOLDOWN_LONG, level.getGameTime() + 5);
        assertTrue(hits(cooling));
        // hurtEnemy with a pig as the attacker still returns true but adds no wax, because wax
        // needs a player attacker.
        assertTrue(item.hurtEnemy(lit(1), pig, TestGame.spawn(level, new Pig(EntityType.PIG, level), 3, 64, 0)));
        // Water in the pig's own block makes the target wet, so that hit also leaves no wax; the
        // block is then cleared for the loop.
        level.setBlock(pig.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        assertTrue(hits(lit(1)));
        assertEquals(List.of(), wax());
        level.setBlock(pig.blockPosition(), Blocks.AIR.defaultBlockState(), 3);

        // Lifetime is 5000 ticks per star for 1 to 5 stars; 0 and 7 stars fall back to 5000. Each
        // fresh sword gets its own cooldown of game time + 100, so every hit in the loop adds a
        // layer.
        int[] stars = {1, 2, 3, 4, 5, 0, 7};
        long[] lifetimes = {5000, 10000, 15000, 20000, 25000, 5000, 5000};
        for (int i = 0; i < stars.length; i++) {
            ItemStack sword = lit(stars[i]);
            sword.set(COLOR, "lime");
            assertTrue(hits(sword));
            SynchedEntityData data = wax().getLast().getEntityData();
            assertEquals(List.of(lifetimes[i], "lime"), List.of(data.get(WaxLayerEntity.LIVETIME), data.get(WaxLayerEntity.COLOR)));
            assertEquals(level.getGameTime() + 100, sword.get(COOLDOWN_LONG));
        }
        assertEquals(stars.length, wax().size());
    }
}
