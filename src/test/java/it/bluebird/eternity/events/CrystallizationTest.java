/*
 * Tests the crystallization effect on a pig. Every 20 ticks the pig loses 10% of its current
 * health, capped at 20 per pulse. Each pulse also sprays one to three shards with chance 0.4 and
 * holds movement speed at zero through a named modifier. When the effect wears off, the modifier
 * is removed and the speed comes back. Damage from any other source ends the effect at once.
 */
package it.bluebird.eternity.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.Eternity;
import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.ShardEntity;
import it.bluebird.eternity.registry.EffectsRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;

import org.junit.jupiter.api.Test;

class CrystallizationTest {
    static {
        TestGame.boot();
    }

    /**
     * The id of the attribute modifier that the effect puts on movement speed, looked up by the
     * tests.
     */
    private static final ResourceLocation MODIFIER = ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "crystallization");

    /**
     * Spawns a pig at the origin at full health for the given maximum and gives it crystallization
     * for the given number of ticks.
     */
    private static Pig crystallized(ServerLevel level, float maxHealth, int duration) {
        Pig pig = TestGame.spawn(level, new Pig(EntityType.PIG, level), 0, 64, 0);
        pig.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        pig.setHealth(maxHealth);
        pig.addEffect(new MobEffectInstance(EffectsRegistry.CRYSTALLIZATION, duration));
        return pig;
    }

    private static List<ShardEntity> newShards(ServerLevel level) {
        // Shards that have not ticked yet have tickCount 0, so each call sees only the spray from
        // the latest pulse.
        return level.getAllEntities().stream().filter(e -> e instanceof ShardEntity && e.tickCount == 0).map(ShardEntity.class::cast).toList();
    }

    @Test
    void crystallizationHurtsAndFreezesEverySecondUntilItWearsOff() {
        ServerLevel level = TestGame.serverLevel();
        Pig pig = crystallized(level, 10, 100);
        AttributeInstance speed = pig.getAttribute(Attributes.MOVEMENT_SPEED);
        // Nothing happens during the first 19 ticks: health and the pig's 0.25 speed are
        // unchanged. The first pulse lands on tick 20.
        TestGame.tick(level, 19);
        assertEquals(10, pig.getHealth());
        assertEquals(0.25, speed.getValue(), 1e-9);
        TestGame.tick(level, 1);
        assertEquals(9, pig.getHealth(), 1e-5);
        assertEquals(0, speed.getValue());
        // A multiplier of -100 on the total gives 0.25 × (1 − 100), which the attribute's lower
        // bound of 0 turns into 0.
        assertEquals(new AttributeModifier(MODIFIER, -100, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL), speed.getModifier(MODIFIER));
        List<ShardEntity> shards = newShards(level);
        assertTrue(shards.size() >= 1 && shards.size() <= 3);
        shards.forEach(shard -> assertEquals(0.4f, shard.getChance()));
        TestGame.tick(level, 80);
        assertFalse(pig.hasEffect(EffectsRegistry.CRYSTALLIZATION));
        // 10 × 0.9 × 0.9 × 0.9 × 0.9 = 6.561, so four pulses land in total before the 100-tick
        // effect ends.
        assertEquals(6.561, pig.getHealth(), 1e-4);
        assertNull(speed.getModifier(MODIFIER));
        assertEquals(0.25, speed.getValue(), 1e-9);
    }

    @Test
    void theDamageIsCappedAndSpraysHoldOneToThreeShards() {
        ServerLevel level = TestGame.serverLevel();
        // The effect is long enough not to end during the 81 pulses below. Health starts at 300 of
        // 1000.
        Pig pig = crystallized(level, 1000, 100_000);
        pig.setHealth(300);
        TestGame.tick(level, 20);
        // 10% of 300 would be 30, but only 20 is taken.
        assertEquals(280, pig.getHealth(), 1e-4);
        Set<Integer> sprays = new HashSet<>();
        // Samples 80 pulses. The spray sizes seen must be exactly 1, 2 and 3.
        for (int i = 0; i < 80; i++) {
            TestGame.tick(level, 20);
            sprays.add(newShards(level).size());
        }
        assertEquals(Set.of(1, 2, 3), sprays);
    }

    @Test
    void otherDamageBreaksTheCrystalAtOnce() {
        ServerLevel level = TestGame.serverLevel();
        Pig pig = crystallized(level, 10, 400);
        TestGame.tick(level, 20);
        // After one pulse, a single point of generic damage must end the effect and restore the
        // normal speed.
        pig.hurt(level.damageSources().generic(), 1);
        assertFalse(pig.hasEffect(EffectsRegistry.CRYSTALLIZATION));
        assertEquals(0.25, pig.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }
}
