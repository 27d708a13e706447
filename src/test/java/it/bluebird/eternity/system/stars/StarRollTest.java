/*
 * Tests how stacks get their star ratings. A held stack of a rated item gets 1 to 5 stars within
 * one server tick and keeps that value. Unrated stacks of rated items are rolled in hotbar, main,
 * armour (38) and offhand (40) slots, while an already rated stack and an item without ratings are
 * left alone. Ticking a client level rolls nothing. StarsManager.init draws counts in the expected
 * proportions. Each test builds its own level and player after the static block has booted
 * TestGame.
 */
package it.bluebird.eternity.system.stars;

import static org.junit.jupiter.api.Assertions.*;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StarRollTest {
    static {
        // Runs once when the class loads, before any test method.
        TestGame.boot();
    }

    /**
     * Minecraft's Inventory.setItem stores this same instance, so returning it lets the test read
     * the components a later tick sets on it.
     */
    private static ItemStack give(Player player, int slot, ItemStack stack) {
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    @Test
    void aRatedItemAPlayerHoldsGetsItsStarsOnce() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        ItemStack sword = give(player, 7, new ItemStack(ItemsRegistry.AMETHYST_SWORD));
        // One tick must be enough to roll the held sword; 20 more ticks must leave the value
        // unchanged, so the roll happens only once.
        TestGame.tick(level, 1);
        int stars = sword.getOrDefault(DataComponentRegistry.STARS, 0);
        assertTrue(stars >= 1 && stars <= 5);
        TestGame.tick(level, 20);
        assertEquals(stars, sword.get(DataComponentRegistry.STARS));
    }

    @Test
    void onlyUnratedServerStacksOfRatedItemsAreRolledAnywhereInTheInventory() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        // The stack from StarsManager.getMax must read exactly 5 stars after the tick.
        ItemStack fromTab = give(player, 0, StarsManager.getMax(ItemsRegistry.CANDLE_SWORD.get()));
        ItemStack rated = give(player, 20, new ItemStack(ItemsRegistry.ANCIENT_FORM));
        // Pre-set to 1, so the tick must not re-roll an already rated stack.
        rated.set(DataComponentRegistry.STARS, 1);
        ItemStack offhand = give(player, 40, new ItemStack(ItemsRegistry.CARROT_BAT));
        ItemStack armour = give(player, 38, new ItemStack(ItemsRegistry.ANCIENT_SPARK));
        // An item without ratings must end the tick with no STARS component at all.
        ItemStack coin = give(player, 1, new ItemStack(ItemsRegistry.COPPER_COIN));
        TestGame.tick(level, 1);
        assertEquals(5, fromTab.get(DataComponentRegistry.STARS));
        assertEquals(1, rated.get(DataComponentRegistry.STARS));
        assertTrue(offhand.has(DataComponentRegistry.STARS.get()) && armour.has(DataComponentRegistry.STARS.get()));
        assertFalse(coin.has(DataComponentRegistry.STARS.get()));

        // A client-side level and player: ticking the client must not roll, so the golden carrot
        // bat stays without stars.
        ClientLevel client = new ClientLevel();
        LocalPlayer local = TestGame.spawn(client, new LocalPlayer(client), 0, 64, 0);
        ItemStack seen = give(local, 0, new ItemStack(ItemsRegistry.GOLDEN_CARROT_BAT));
        client.tick();
        assertFalse(seen.has(DataComponentRegistry.STARS.get()));
    }

    @Test
    void rollsFollowTheWeightedShares() {
        // Indexed by star count 0 to 5; index 0 must stay near zero.
        int[] counts = new int[6];
        for (int i = 0; i < 20000; i++) {
            ItemStack stack = new ItemStack(ItemsRegistry.AMETHYST_SWORD);
            StarsManager.init(stack);
            // Unboxing throws a NullPointerException if init leaves no STARS, and a value above 5
            // runs past the array.
            counts[stack.get(DataComponentRegistry.STARS)]++;
        }
        // The shares for 1 to 5 stars sum to 1.0. A tolerance of 0.02 over 20000 rolls allows 400
        // stacks either way, so 2 stars (0.40, 8000 expected) passes from 7600 to 8400.
        double[] shares = {0, 0.10, 0.40, 0.25, 0.15, 0.10};
        for (int stars = 0; stars < 6; stars++) assertEquals(shares[stars], counts[stars] / 20000.0, 0.02, "stars " + stars);
    }
}
