/*
 * Tests the amethyst mortar as a drink. A use lasting 50 ticks ends with 400 ticks of
 * crystallization and one mortar consumed. A glass bottle goes to a free inventory slot while
 * mortars remain, or takes the hand's place when the last one is drunk. Drinking from the off hand
 * keeps the bottle there and leaves the main hand untouched. The tooltip's last line is grey
 * italic text.
 */
package it.bluebird.eternity.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class AmethystMortarTest {
    static {
        TestGame.boot();
    }

    private static ItemStack mortars(int count) {
        return new ItemStack(ItemsRegistry.AMETHYST_MORTAR.get(), count);
    }

    /**
     * Starts using the stack in the given hand, then ticks 50 times, enough for the drink to
     * finish.
     */
    private static void drink(ServerPlayer player, InteractionHand hand) {
        player.gameMode.useItem(player, (ServerLevel) player.level(), player.getItemInHand(hand), hand);
        TestGame.tick(player.level(), 50);
    }

    @Test
    void drinkingAMortarCrystallizesThePlayer() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        ItemStack mortars = mortars(2);
        player.setItemInHand(InteractionHand.MAIN_HAND, mortars);
        player.gameMode.useItem(player, level, mortars, InteractionHand.MAIN_HAND);
        // After 49 ticks the player is still drinking with no effect yet. The drink completes on
        // tick 50.
        TestGame.tick(level, 49);
        assertTrue(player.isUsingItem());
        assertFalse(player.hasEffect(EffectsRegistry.CRYSTALLIZATION));
        TestGame.tick(level, 1);
        assertEquals(400, player.getEffect(EffectsRegistry.CRYSTALLIZATION).getDuration());
        assertEquals(1, mortars.getCount());
        // One mortar is left in the main-hand stack, so the bottle goes to the next free slot, 1.
        assertEquals(Items.GLASS_BOTTLE, player.getInventory().getItem(1).getItem());

        // Drinking the last mortar puts a bottle in the main hand itself, and slot 1 still holds
        // just the earlier bottle.
        drink(player, InteractionHand.MAIN_HAND);
        assertEquals(Items.GLASS_BOTTLE, player.getMainHandItem().getItem());
        assertEquals(1, player.getInventory().getItem(1).getCount());
    }

    @Test
    void aMortarDrunkFromTheOffHandLeavesItsBottleThereAndTheMainHandAlone() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = TestGame.player(level);
        player.setItemInHand(InteractionHand.OFF_HAND, mortars(1));
        drink(player, InteractionHand.OFF_HAND);
        // Fifty ticks later the use is over, the effect is on, and the emptied off hand holds the
        // bottle.
        assertFalse(player.isUsingItem());
        assertTrue(player.hasEffect(EffectsRegistry.CRYSTALLIZATION));
        assertEquals(Items.GLASS_BOTTLE, player.getOffhandItem().getItem());

        player.setItemInHand(InteractionHand.MAIN_HAND, mortars(1));
        player.setItemInHand(InteractionHand.OFF_HAND, mortars(1));
        // With mortars in both hands, drinking from the off hand must leave the main-hand mortar
        // untouched.
        drink(player, InteractionHand.OFF_HAND);
        assertEquals(List.of(ItemsRegistry.AMETHYST_MORTAR.get(), Items.GLASS_BOTTLE), List.of(player.getMainHandItem().getItem(), player.getOffhandItem().getItem()));
    }

    @Test
    void theTooltipDescribesTheMortar() {
        // Reads the last tooltip line without a player.
        Component line = mortars(1).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).getLast();
        assertEquals("Restores a spent Amethyst Sword. Drinking it crystallizes you.", line.getString());
        assertEquals(0x808080, line.getStyle().getColor());
        assertTrue(line.getStyle().isItalic());
    }
}
