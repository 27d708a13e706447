/*
 * Tests three ancient weapons. The cascade puts damaging waves on entities in reach or on a melee
 * target, the spark sets targets on fire and launches meteors, and the form hits harder with more
 * stars. Values that depend on stars sit in arrays indexed 0 to 5, where index 0 means no STARS
 * component. Each case uses a fresh server level. usedOnTheClient checks that a client-side use
 * succeeds but spawns nothing.
 */
package it.bluebird.eternity.items.ancient;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.entity.CascadeWaveEntity;
import it.bluebird.eternity.entity.SparkMeteorEntity;
import it.bluebird.eternity.entity.TropicalFrog;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class AncientWeaponsTest {
    static {
        TestGame.boot();
    }

    private static ItemStack stack(DeferredHolder<Item, Item> item, int stars) {
        ItemStack stack = new ItemStack(item);
        // Stars 0 leaves the component unset, so index 0 of each array gives the no-stars value.
        if (stars > 0) stack.set(DataComponentRegistry.STARS, stars);
        return stack;
    }

    private static ServerPlayer holding(ServerLevel level, ItemStack stack) {
        ServerPlayer player = TestGame.player(level);
        player.setItemInHand(MAIN_HAND, stack);
        return player;
    }

    private static TropicalFrog frog(ServerLevel level, double x, double z) {
        return TestGame.spawn(level, EntityRegistry.TROPICAL_FROG.get().create(level), x, 64, z);
    }

    private static InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, (ServerLevel) player.level(), player.getMainHandItem(), MAIN_HAND);
    }

    private static ClientLevel usedOnTheClient(DeferredHolder<Item, Item> item) {
        ClientLevel client = new ClientLevel();
        LocalPlayer local = TestGame.spawn(client, new LocalPlayer(client), 0, 64, 0);
        TestGame.spawn(client, new LocalPlayer(client), 2, 64, 0);
        local.setItemInHand(MAIN_HAND, stack(item, 5));
        // The client use reports SUCCESS; callers then expect only the two players in the client
        // level, so neither a wave nor a meteor is spawned there.
        assertEquals(InteractionResult.SUCCESS, local.getMainHandItem().use(client, local, MAIN_HAND).getResult());
        return client;
    }

    private static <T extends Entity> List<T> all(Level level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void cascadeUsePutsAWaveOnEachLivingEntityInReachByStars() {
        // By stars index: reach in blocks, wave damage, and cooldown in seconds. A frog at reach +
        // 0.7 along z is still hit, while a player at the same distance along x gets no wave,
        // since only one wave exists. For example, 4 stars: frog at z 10.7, 7 damage, 280-tick
        // cooldown.
        int[] reach = {5, 5, 5, 8, 10, 15}, damage = {7, 7, 7, 10, 7, 14}, cooldown = {18, 18, 16, 18, 14, 10};
        for (int stars = 0; stars <= 5; stars++) {
            ServerLevel level = TestGame.serverLevel();
            ServerPlayer player = holding(level, stack(ItemsRegistry.ANCIENT_CASCADE, stars));
            TropicalFrog near = frog(level, 0, reach[stars] + 0.7);
            TestGame.spawn(level, new ServerPlayer(level), reach[stars] + 0.7, 64, 0);
            assertEquals(InteractionResult.CONSUME, use(player));
            CascadeWaveEntity wave = all(level, CascadeWaveEntity.class).getFirst();
            assertEquals(1, all(level, CascadeWaveEntity.class).size());
            assertSame(player, wave.getOwner());
            assertEquals(near.position(), wave.position());
            assertEquals(cooldown[stars] * 20, player.getCooldowns().getRemainingTicks(ItemsRegistry.ANCIENT_CASCADE.get()));
            // The wave's damage lands within 16 ticks; the frog starts at 125 health.
            TestGame.tick(level, 16);
            assertEquals(125 - damage[stars], near.getHealth());
        }

        ServerLevel level = TestGame.serverLevel();
        ServerPlayer alone = holding(level, stack(ItemsRegistry.ANCIENT_CASCADE, 5));
        use(alone);
        // With nothing in reach, a 5-star use still costs its 200-tick cooldown and spawns no
        // wave.
        assertEquals(200, alone.getCooldowns().getRemainingTicks(ItemsRegistry.ANCIENT_CASCADE.get()));
        assertEquals(List.of(alone), level.getAllEntities());
        assertEquals(2, usedOnTheClient(ItemsRegistry.ANCIENT_CASCADE).getAllEntities().size());
    }

    @Test
    void cascadeMeleeHitAddsASixDamageWaveOnlyFromTheMainHand() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer player = holding(level, stack(ItemsRegistry.ANCIENT_CASCADE, 1));
        TropicalFrog target = frog(level, 1.5, 0);
        // A main-hand melee hit spawns a wave on the target, owned by the player, which deals 6
        // more damage within 16 ticks.
        player.attack(target);
        float afterHit = target.getHealth();
        CascadeWaveEntity wave = all(level, CascadeWaveEntity.class).getFirst();
        assertEquals(target.position(), wave.position());
        assertSame(player, wave.getOwner());
        TestGame.tick(level, 16);
        assertEquals(afterHit - 6, target.getHealth());

        ServerLevel other = TestGame.serverLevel();
        ServerPlayer offhand = TestGame.player(other);
        // A cascade held only in the off hand adds no wave.
        offhand.setItemInHand(OFF_HAND, stack(ItemsRegistry.ANCIENT_CASCADE, 5));
        offhand.attack(frog(other, 1.5, 0));
        assertEquals(List.of(), all(other, CascadeWaveEntity.class));
    }

    @Test
    void sparkMeleeHitSetsTheTargetBurningForFiveSeconds() {
        ServerLevel level = TestGame.serverLevel();
        TropicalFrog target = frog(level, 1.5, 0);
        // Fire of 300 ticks is replaced by 100, five seconds, so the hit sets the burn rather than
        // extending it.
        target.setRemainingFireTicks(300);
        holding(level, stack(ItemsRegistry.ANCIENT_SPARK, 2)).attack(target);
        assertEquals(100, target.getRemainingFireTicks());
    }

    @Test
    void sparkUseLaunchesAMeteorAlongTheLookSizedByStars() {
        // Meteor size, duration and damage by stars index; for 4 stars, 1.25, 5 and 12.
        float[] size = {0.75f, 0.75f, 0.75f, 1, 1.25f, 1.5f};
        int[] duration = {5, 5, 5, 10, 5, 15}, damage = {8, 8, 10, 8, 12, 15};
        for (int stars = 0; stars <= 5; stars++) {
            ServerLevel level = TestGame.serverLevel();
            ServerPlayer player = holding(level, stack(ItemsRegistry.ANCIENT_SPARK, stars));
            // Yaw 30 and pitch -20 give a look direction off the axes, so the meteor's velocity
            // must match the full look vector.
            player.setYRot(30);
            player.setXRot(-20);
            assertEquals(InteractionResult.CONSUME, use(player));
            assertTrue(player.isUsingItem());
            SparkMeteorEntity meteor = all(level, SparkMeteorEntity.class).getFirst();
            assertSame(player, meteor.getOwner());
            // The meteor spawns at (0, 65.5, 0), above the player at (0, 64, 0), and the cooldown
            // is 200 ticks for every star count.
            assertEquals(new Vec3(0, 65.5, 0), meteor.position());
            assertEquals(player.getLookAngle(), meteor.getDeltaMovement());
            SynchedEntityData data = meteor.getEntityData();
            assertEquals(size[stars], data.get(SparkMeteorEntity.SIZE));
            assertEquals(duration[stars], data.get(SparkMeteorEntity.DURATION));
            assertEquals(damage[stars], data.get(SparkMeteorEntity.DAMAGE));
            assertEquals(200, player.getCooldowns().getRemainingTicks(ItemsRegistry.ANCIENT_SPARK.get()));
        }
        assertEquals(2, usedOnTheClient(ItemsRegistry.ANCIENT_SPARK).getAllEntities().size());
    }

    @Test
    void sparkUseNarrowsTheFieldOfViewWhileHeldInTheMainHandUntilLetGo() {
        ClientLevel client = new ClientLevel();
        TestGame.floor(client);
        LocalPlayer player = TestGame.spawn(client, new LocalPlayer(client), 0, 64, 0);
        MultiPlayerGameMode gameMode = Minecraft.getInstance().gameMode;
        player.setItemInHand(MAIN_HAND, stack(ItemsRegistry.ANCIENT_SPARK, 3));
        assertEquals(1, player.getFieldOfViewModifier());
        assertEquals(InteractionResult.SUCCESS, gameMode.useItem(player, MAIN_HAND));
        TestGame.tick(client, 5);
        // Five ticks into the use the view is unchanged; after 55 ticks it has narrowed to 0.9,
        // and releasing the use restores 1.
        assertEquals(1, player.getFieldOfViewModifier());
        TestGame.tick(client, 50);
        assertEquals(0.9f, player.getFieldOfViewModifier(), 1e-5);
        gameMode.releaseUsingItem(player);
        assertEquals(1, player.getFieldOfViewModifier());

        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        // With the spark in the off hand the use still runs, but the view is not narrowed.
        player.setItemInHand(OFF_HAND, stack(ItemsRegistry.ANCIENT_SPARK, 3));
        gameMode.useItem(player, OFF_HAND);
        TestGame.tick(client, 30);
        assertTrue(player.isUsingItem());
        assertEquals(1, player.getFieldOfViewModifier());
    }

    @Test
    void formHitsForFivePlusItsStarsAtSwordSpeed() {
        for (int stars = 0; stars <= 5; stars++) {
            ServerLevel level = TestGame.serverLevel();
            ServerPlayer player = holding(level, stack(ItemsRegistry.ANCIENT_FORM, stars));
            TropicalFrog target = frog(level, 1.5, 0);
            player.attack(target);
            // Damage is 1 + 5 + stars, with 0 stars counted as 1. For example, 3 stars leaves 125
            // − 9 = 116. Attack speed ends at 4 − 2.4 = 1.6.
            assertEquals(125 - 1 - 5 - Math.max(stars, 1), target.getHealth());
            assertEquals(4 - 2.4, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        }
    }
}
