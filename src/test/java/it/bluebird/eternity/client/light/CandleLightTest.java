/*
 * Checks the dynamic light that the candle sword and fire give a server player. It reads the
 * active sources of the dynamic-lights mod that are attached to that player. Readings follow at
 * least one level tick, except after a player leaves, where the removal alone must clear the
 * source.
 */
package it.bluebird.eternity.client.light;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atomicstryker.dynamiclights.server.DynamicLights;
import atomicstryker.dynamiclights.server.IDynamicLightSource;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CandleLightTest {
    static {
        TestGame.boot();
    }

    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);

    /**
     * Keeps only the sources attached to the given player and returns their light levels, empty
     * when there are none.
     */
    private static List<Integer> lights(ServerPlayer player) {
        return DynamicLights.getActiveSources().stream().filter(s -> s.getAttachmentEntity() == player).map(IDynamicLightSource::getLightLevel).toList();
    }

    @Test
    void aBurningSwordInHandLightsThePlayerUntilItBurnsOut() {
        ItemStack sword = new ItemStack(ItemsRegistry.CANDLE_SWORD);
        sword.set(DataComponentRegistry.STARS, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        TestGame.tick(level, 1);
        // A sword with stars that has not been lit gives no light.
        assertEquals(List.of(), lights(player));
        player.inventoryMenu.setCarried(new ItemStack(Items.FLINT_AND_STEEL));
        // A pickup click with flint and steel carried lights the sword in hand.
        player.inventoryMenu.clicked(0, 0, ClickType.PICKUP, player);
        TestGame.tick(level, 1);
        // A lit sword gives level 14.
        assertEquals(List.of(14), lights(player));
        // With the tick before, 600 ticks have passed since lighting, and the light is gone.
        TestGame.tick(level, 599);
        assertEquals(List.of(), lights(player));
    }

    @Test
    void theOffHandFireDeathAndLeavingSetTheLight() {
        ItemStack sword = new ItemStack(ItemsRegistry.CANDLE_SWORD);
        // A TIME equal to the current game time counts as just lit, even in the off hand.
        sword.set(DataComponentRegistry.TIME, level.getGameTime());
        player.setItemInHand(InteractionHand.OFF_HAND, sword);
        TestGame.tick(level, 1);
        assertEquals(List.of(14), lights(player));
        // 100 damage kills the player, and the light is gone by the next tick.
        player.hurt(level.damageSources().generic(), 100);
        TestGame.tick(level, 1);
        assertEquals(List.of(), lights(player));

        ServerPlayer burning = TestGame.player(level);
        burning.setRemainingFireTicks(100);
        TestGame.tick(level, 1);
        // A burning player gives level 15 and keeps it across ticks.
        assertEquals(List.of(15), lights(burning));
        TestGame.tick(level, 1);
        assertEquals(List.of(15), lights(burning));
        // Removing the player from the player list clears the source with no tick in between.
        level.getServer().getPlayerList().remove(burning);
        assertEquals(List.of(), lights(burning));
    }
}
