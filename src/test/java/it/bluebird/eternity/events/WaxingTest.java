/*
 * Tests the waxing effect on a player. At amplifier 1, every 20 ticks it takes 2 health and slows
 * the player through a named modifier, and both stop once the effect ends. A second test shows
 * damage stops once health is at 2.
 */
package it.bluebird.eternity.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EffectsRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class WaxingTest {
    static {
        TestGame.boot();
    }

    /**
     * The id of the movement-speed modifier that waxing applies.
     */
    private static final ResourceLocation WAXING = ResourceLocation.fromNamespaceAndPath("eternity", "waxing");
    /**
     * Each test gets its own level, player and speed attribute from these instance fields.
     */
    private final ServerLevel level = TestGame.serverLevel();
    private final ServerPlayer player = TestGame.player(level);
    private final AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);

    @Test
    void waxingHurtsEverySecondAndSlowsUntilItEnds() {
        double base = speed.getValue();
        player.addEffect(new MobEffectInstance(EffectsRegistry.WAXING, 50, 1));
        // Health is untouched for 19 ticks, and the first pulse on tick 20 takes 20 to 18.
        TestGame.tick(level, 19);
        assertEquals(20, player.getHealth());
        TestGame.tick(level, 1);
        assertEquals(18, player.getHealth());
        AttributeModifier slow = speed.getModifier(WAXING);
        // At amplifier 1 the slow is -0.565 on the total, so speed becomes base × 0.435.
        assertEquals(-0.565, slow.amount());
        assertEquals(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, slow.operation());
        assertEquals(base * 0.435, speed.getValue(), 1e-9);
        TestGame.tick(level, 20);
        assertEquals(16, player.getHealth());
        // By tick 60 the 50-tick effect has ended, so there is no third pulse, the modifier is
        // gone and speed is back at base exactly.
        TestGame.tick(level, 20);
        assertEquals(16, player.getHealth());
        assertNull(speed.getModifier(WAXING));
        assertEquals(base, speed.getValue());
    }

    @Test
    void waxingStopsHurtingAtTwoHealth() {
        // At amplifier 0, the first pulse takes 4 down to 2, and the next leaves it at 2.
        player.setHealth(4);
        player.addEffect(new MobEffectInstance(EffectsRegistry.WAXING, 100, 0));
        TestGame.tick(level, 20);
        assertEquals(2, player.getHealth());
        TestGame.tick(level, 20);
        assertEquals(2, player.getHealth());
    }
}
