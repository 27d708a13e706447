/*
 * Tests wax layer entities on a server level. A layer falls to the floor at y 64 and gives the
 * waxing effect to mobs in reach, but not to players. Its reach, amplifier and duration grow with
 * its wax level. A layer is discarded once its wall-clock lifetime has passed. Nearby layers of
 * the same colour and level drift together and merge into one layer a level higher, while on a
 * client level they are left alone. Level, colour and lifetime survive saving, and defaults apply
 * when a tag is empty.
 */
package it.bluebird.eternity.entity;

import static it.bluebird.eternity.entity.WaxLayerEntity.COLOR;
import static it.bluebird.eternity.entity.WaxLayerEntity.LIVETIME;
import static it.bluebird.eternity.entity.WaxLayerEntity.STARTTIME;
import static it.bluebird.eternity.entity.WaxLayerEntity.WAXLEVEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.EffectsRegistry;
import it.bluebird.eternity.registry.EntityRegistry;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WaxLayerTest {
    static {
        // Boots the game before the level field initializer below needs it.
        TestGame.boot();
    }

    /**
     * JUnit makes a new instance for each test method by default, so each test starts on a fresh
     * level. The helpers read this field, so reassigning it, as the area test does, moves all
     * later spawns to the new level.
     */
    private ServerLevel level = TestGame.serverLevel();

    /**
     * Sets the wax level and colour in the synced entity data before spawning, so the layer starts
     * with them. The layer is placed at floor height y 64.
     */
    private WaxLayerEntity layer(double x, double z, int waxLevel, String color) {
        WaxLayerEntity layer = EntityRegistry.WAX_LAYER.get().create(level);
        layer.getEntityData().set(WAXLEVEL, waxLevel);
        layer.getEntityData().set(COLOR, color);
        return TestGame.spawn(level, layer, x, 64, z);
    }

    /**
     * Collects the live wax layers of one colour, in the level's entity order. Merge results are
     * read from this.
     */
    private List<WaxLayerEntity> layers(String color) {
        return level.getAllEntities().stream().filter(e -> e instanceof WaxLayerEntity w && w.getEntityData().get(COLOR).equals(color))
                .map(WaxLayerEntity.class::cast).toList();
    }

    /**
     * Maps each layer to its wax level as Object, so the list can be compared directly with
     * List.of of ints.
     */
    private List<Object> levels(String color) {
        return layers(color).stream().<Object>map(l -> l.getEntityData().get(WAXLEVEL)).toList();
    }

    private Pig pigAt(double x) {
        return TestGame.spawn(level, new Pig(EntityType.PIG, level), x, 64, 0);
    }

    @Test
    void aLayerFallsOntoTheFloorAndWaxesTheMobsButNotThePlayersInIt() {
        Pig pig = pigAt(0);
        ServerPlayer player = TestGame.player(level);
        WaxLayerEntity layer = layer(0, 0, 0, "red");
        // Lifts the layer two blocks above the floor. It must sink below 65.8 within 3 ticks and
        // be resting at exactly 64 after 19.
        layer.setPos(0, 66, 0);
        TestGame.tick(level, 3);
        assertTrue(layer.getY() < 65.8);
        TestGame.tick(level, 16);
        assertEquals(64, layer.getY());
        // No waxing is applied during the first 19 ticks. It appears on tick 20 with amplifier 0
        // and 60 ticks, which is 3 seconds, while the player standing at the same spot gets none.
        assertNull(pig.getEffect(EffectsRegistry.WAXING));
        TestGame.tick(level, 1);
        assertFalse(player.hasEffect(EffectsRegistry.WAXING));
        MobEffectInstance waxing = pig.getEffect(EffectsRegistry.WAXING);
        assertEquals(0, waxing.getAmplifier());
        assertEquals(60, waxing.getDuration());
    }

    @Test
    void theWaxedAreaAndTheWaxingGrowWithTheLevel() {
        // Reach and effect seconds are listed per wax level 0 to 3. The effect lasts seconds times
        // 20 ticks, so level 3 gives 140.
        double[] reach = {0.5, 1, 1.5, 2 + 1 / 6.0};
        int[] seconds = {3, 5, 7, 7};
        for (int waxLevel = 0; waxLevel < 4; waxLevel++) {
            // Each wax level gets its own level, so pigs and layers from the previous round cannot
            // interfere.
            level = TestGame.serverLevel();
            // The edge adds 0.45 on both sides of the reach. For level 0 the edge is 1.4: the
            // inside pig at 1.35 must be waxed, and the outside pig at -1.45 must not be.
            double edge = 0.45 + reach[waxLevel] + 0.45;
            Pig inside = pigAt(edge - 0.05);
            Pig outside = pigAt(-edge - 0.05);
            layer(0, 0, waxLevel, "red");
            TestGame.tick(level, 20);
            MobEffectInstance waxing = inside.getEffect(EffectsRegistry.WAXING);
            assertEquals(waxLevel, waxing.getAmplifier());
            assertEquals(seconds[waxLevel] * 20, waxing.getDuration());
            assertFalse(outside.hasEffect(EffectsRegistry.WAXING));
        }
    }

    @Test
    void aLayerIsDiscardedOnceItsLifetimeHasPassed() {
        WaxLayerEntity young = layer(0, 0, 0, "red");
        WaxLayerEntity old = layer(5, 5, 0, "blue");
        // A lifetime of 60,000 ms with a start 60,001 ms before now makes the blue layer 1 ms past
        // its lifetime. It must be gone after one tick, while the red layer on default values
        // survives.
        old.getEntityData().set(LIVETIME, 60_000L);
        old.getEntityData().set(STARTTIME, System.currentTimeMillis() - 60_001L);
        TestGame.tick(level, 1);
        assertTrue(old.isRemoved());
        assertFalse(young.isRemoved());
    }

    @Test
    void layersOfOneColourAndLevelDriftTogetherAndMergeOneLevelUp() {
        // Red: two level 0 layers 0.2 apart merge to level 1 at about x 0.5. Blue: two layers
        // differ in level and stay apart. Green: level 1 layers 1.8 apart merge to level 2 near
        // the midpoint 1.4. Gray: two level 3 layers merge to level 4. Lime: level 0 layers with
        // the same 1.8 gap only drift closer. Yellow: layers 8 apart do not move.
        layer(0.4, 0.5, 0, "red");
        layer(0.6, 0.5, 0, "red");
        layer(0.5, 0.5, 0, "blue");
        layer(0.5, 0.5, 1, "blue");
        layer(0.5, 4.5, 1, "green");
        layer(2.3, 4.5, 1, "green");
        WaxLayerEntity near = layer(0.5, -4.5, 0, "lime");
        WaxLayerEntity nearOther = layer(2.3, -4.5, 0, "lime");
        layer(6.5, 6.5, 3, "gray");
        layer(6.5, 6.5, 3, "gray");
        WaxLayerEntity far = layer(-10.5, -10.5, 0, "yellow");
        WaxLayerEntity farOther = layer(-2.5, -10.5, 0, "yellow");
        TestGame.tick(level, 2);

        WaxLayerEntity red = layers("red").getFirst();
        assertEquals(List.of(1), levels("red"));
        assertEquals(0.5, red.getX(), 0.01);
        assertEquals(64, red.getY());
        assertEquals(List.of(0, 1), levels("blue"));
        assertEquals(List.of(2), levels("green"));
        assertEquals(1.4, layers("green").getFirst().getX(), 0.05);
        assertEquals(List.of(4), levels("gray"));

        // After ten more ticks the lime pair is still two separate layers, but each has moved
        // toward the other, and the yellow pair keeps its original x.
        TestGame.tick(level, 10);
        assertEquals(List.of(near, nearOther), layers("lime"));
        assertTrue(near.getX() > 0.5 && nearOther.getX() < 2.3);
        assertEquals(List.of(-10.5, -2.5), List.of(far.getX(), farOther.getX()));

        // On a client level with a floor, two default layers at the same spot must both remain
        // after 4 ticks, so merging runs only on the server.
        Level client = new ClientLevel();
        TestGame.floor(client);
        for (int i = 0; i < 2; i++) TestGame.spawn(client, EntityRegistry.WAX_LAYER.get().create(client), 0.5, 64, 0.5);
        TestGame.tick(client, 4);
        assertEquals(2, client.getAllEntities().size());
    }

    @Test
    void levelColourAndLifetimeAreSavedAndLoaded() {
        WaxLayerEntity saved = layer(0, 0, 2, "lime");
        saved.getEntityData().set(LIVETIME, 20_000L);
        WaxLayerEntity loaded = EntityRegistry.WAX_LAYER.get().create(level);
        loaded.load(saved.saveWithoutId(new CompoundTag()));
        assertEquals(2, loaded.getEntityData().get(WAXLEVEL));
        assertEquals("lime", loaded.getEntityData().get(COLOR));
        assertEquals(20_000L, loaded.getEntityData().get(LIVETIME));

        WaxLayerEntity bare = EntityRegistry.WAX_LAYER.get().create(level);
        bare.getEntityData().set(LIVETIME, 5_000L);
        // Loading an empty tag sets lifetime to 15,000, overwriting the 5,000 set just before, and
        // sets the colour to "white".
        bare.load(new CompoundTag());
        assertEquals(15_000L, bare.getEntityData().get(LIVETIME));
        assertEquals("white", bare.getEntityData().get(COLOR));
    }
}
