/*
 * Exercises CascadeWaveEntity and SparkMeteorEntity in TestGame server and client levels. For the
 * wave it checks following, slowing, the single strike and removal. For the meteor it checks the
 * throw from an ANCIENT_SPARK, removal rules, steering toward the owner's look, save and load of
 * its synced values, and client particles on leaving. Damage is observed by collecting every
 * LivingIncomingDamageEvent into one static list and filtering it by target. Explosions and
 * particles are read from the levels' recording lists.
 */
package it.bluebird.eternity.entity;

import static it.bluebird.eternity.entity.SparkMeteorEntity.DAMAGE;
import static it.bluebird.eternity.entity.SparkMeteorEntity.DURATION;
import static it.bluebird.eternity.entity.SparkMeteorEntity.SIZE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.DataComponentRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ItemsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

class AncientProjectilesTest {
    /**
     * The list is filled across all tests and never cleared, so hitsOn filters by entity identity;
     * each test's fresh entities keep its counts apart.
     */
    private static final List<LivingIncomingDamageEvent> HITS = new ArrayList<>();

    static {
        TestGame.boot();
        // Registered once, after boot, in the static initializer, so every later damage event in
        // any test lands in HITS.
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, HITS::add);
    }

    private static List<LivingIncomingDamageEvent> hitsOn(Object target) {
        return HITS.stream().filter(e -> e.getEntity() == target).toList();
    }

    private static TropicalFrog frog(ServerLevel level, double x, double y, double z) {
        return TestGame.spawn(level, EntityRegistry.TROPICAL_FROG.get().create(level), x, y, z);
    }

    private static CascadeWaveEntity wave(ServerLevel level, Player owner, TropicalFrog target, int damage) {
        // The wave starts on the target's position and is then given its owner, target and damage
        // in that order.
        CascadeWaveEntity wave = TestGame.spawn(level, new CascadeWaveEntity(EntityRegistry.CASCADE_WAVE.get(), level), target.getX(), target.getY(), target.getZ());
        wave.setOwner(owner);
        wave.applyCascadeDamage(target, damage);
        return wave;
    }

    private static SparkMeteorEntity meteor(Level level, Player owner, double x, double y, double z, Vec3 motion) {
        SparkMeteorEntity meteor = TestGame.spawn(level, new SparkMeteorEntity(EntityRegistry.SPARK_METEOR.get(), level), x, y, z);
        meteor.setOwner(owner);
        meteor.setDeltaMovement(motion);
        return meteor;
    }

    @Test
    void waveFollowsAndSlowsItsTargetThenStrikesOnceAndGoes() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer owner = TestGame.player(level);
        TropicalFrog frog = frog(level, 3, 64.6, 3);
        CascadeWaveEntity wave = wave(level, owner, frog, 9);
        assertTrue(wave.isNoGravity());
        // For sixteen ticks no hit may land; after each tick the wave must sit at the frog's x and
        // z with y floored (64.6 becomes 64) and slowness reset to 40 ticks.
        for (int t = 1; t <= 16; t++) {
            assertEquals(List.of(), hitsOn(frog));
            TestGame.tick(level, 1);
            assertEquals(new Vec3(frog.getX(), Math.floor(frog.getY()), frog.getZ()), wave.position());
            assertEquals(40, frog.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        }
        // The strike arrives by tick 16 with the damage given to applyCascadeDamage, as indirect
        // magic with the wave as direct source and the owner as cause.
        LivingIncomingDamageEvent hit = hitsOn(frog).getFirst();
        assertEquals(9, hit.getAmount());
        assertEquals(level.damageSources().indirectMagic(wave, owner), hit.getSource());
        // The wave lingers seven more ticks and is removed on the eighth, 24 ticks after spawning,
        // without striking twice.
        TestGame.tick(level, 7);
        assertFalse(wave.isRemoved());
        TestGame.tick(level, 1);
        assertTrue(wave.isRemoved());
        assertEquals(1, hitsOn(frog).size());
    }

    @Test
    void waveOnADeadTargetGoesOnceEightTicksHavePassed() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer owner = TestGame.player(level);
        TropicalFrog early = frog(level, 3, 64, 3), late = frog(level, -3, 64, -3);
        CascadeWaveEntity first = wave(level, owner, early, 9), second = wave(level, owner, late, 9);
        // The first target dies at tick 2 and its wave goes at tick 8; the second target dies at
        // tick 10 and its wave goes on the very next tick, so a dead target removes the wave only
        // once eight ticks have passed since spawning.
        TestGame.tick(level, 2);
        early.setHealth(0);
        TestGame.tick(level, 5);
        assertFalse(first.isRemoved());
        TestGame.tick(level, 1);
        assertTrue(first.isRemoved());
        TestGame.tick(level, 2);
        late.setHealth(0);
        assertFalse(second.isRemoved());
        TestGame.tick(level, 1);
        assertTrue(second.isRemoved());
    }

    @Test
    void thrownMeteorHurtsWhatItHitsByItsDamageAndBurnsAround() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer owner = TestGame.player(level);
        ItemStack spark = new ItemStack(ItemsRegistry.ANCIENT_SPARK);
        // Five stars on the held spark; the new meteor is then taken as the last entity in the
        // level after useItem.
        spark.set(DataComponentRegistry.STARS, 5);
        owner.setItemInHand(InteractionHand.MAIN_HAND, spark);
        ServerPlayer target = TestGame.spawn(level, new ServerPlayer(level), 0, 64, 6);
        FakePlayer fake = TestGame.spawn(level, new FakePlayer(level), 1.5, 64, 6);
        owner.gameMode.useItem(owner, level, spark, InteractionHand.MAIN_HAND);
        SparkMeteorEntity meteor = (SparkMeteorEntity) level.getAllEntities().getLast();
        TestGame.tick(level, 1);
        // After one tick the box width is the base 0.7 times 1.5, i.e. 1.05.
        assertEquals(0.7f * 1.5f, meteor.getBbWidth(), 1e-6);
        // The meteor survives five ticks and is removed on the sixth, when it reaches the player
        // standing six blocks away along z.
        TestGame.tick(level, 4);
        assertFalse(meteor.isRemoved());
        TestGame.tick(level, 1);
        assertTrue(meteor.isRemoved());
        // Exactly one hit of 15 is expected on the struck player, from plain magic rather than
        // indirect magic.
        assertEquals(List.of(15f), hitsOn(target).stream().map(LivingIncomingDamageEvent::getAmount).toList());
        assertEquals(level.damageSources().magic(), hitsOn(target).getFirst().getSource());
        // The explosion is centred 0.5 above the meteor's previous-tick position, with power 0.6,
        // no block interaction, and the owner as source.
        Vec3 at = new Vec3(meteor.xo, meteor.yo + 0.5, meteor.zo);
        assertEquals(List.of(new Level.Explosion(owner, at, 0.6f, Level.ExplosionInteraction.NONE)), level.explosions);
        assertEquals(100, target.getRemainingFireTicks());
        // The struck player burns for 100 ticks while the FakePlayer 1.5 blocks away is not set
        // alight.
        assertEquals(0, fake.getRemainingFireTicks());
    }

    @Test
    void meteorGoesInWaterAwayFromPlayersWhereUnloadedOnBlocksAndInTime() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer owner = TestGame.player(level);
        // A second player high at y 300 is present while meteors are placed around the level for
        // each removal case.
        TestGame.spawn(level, new ServerPlayer(level), 0, 300, 0);
        level.setBlock(new BlockPos(5, 64, 5), Blocks.WATER.defaultBlockState(), 3);
        SparkMeteorEntity wet = meteor(level, owner, 5.5, 64.2, 5.5, Vec3.ZERO);
        SparkMeteorEntity near = meteor(level, owner, 99, 70, 0, Vec3.ZERO);
        SparkMeteorEntity far = meteor(level, owner, 101.5, 70, 0, Vec3.ZERO);
        SparkMeteorEntity high = meteor(level, owner, 0, 330, 0, Vec3.ZERO);
        SparkMeteorEntity falling = meteor(level, owner, -5, 65.5, -5, new Vec3(0, -1, 0));
        SparkMeteorEntity timed = meteor(level, owner, 0, 80, 0, Vec3.ZERO);
        timed.getEntityData().set(DURATION, 1);
        TestGame.tick(level, 1);
        // After one tick the water, x 101.5 and y 330 meteors are gone while x 99 and the falling
        // one remain, and two explosions have been recorded.
        assertEquals(List.of(true, false, true, true, false), List.of(wet.isRemoved(), near.isRemoved(), far.isRemoved(), high.isRemoved(), falling.isRemoved()));
        assertEquals(2, level.explosions.size());
        // The falling meteor, starting at 65.5 and moving down one block per tick, is removed on
        // the second tick.
        TestGame.tick(level, 1);
        assertTrue(falling.isRemoved());
        // With DURATION 1 the timed meteor survives through tick 19 and is removed on tick 20,
        // bringing the recorded explosions to four.
        TestGame.tick(level, 17);
        assertFalse(timed.isRemoved());
        TestGame.tick(level, 1);
        assertTrue(timed.isRemoved());
        assertEquals(4, level.explosions.size());

        // Discarding a meteor that has no owner must add no explosion.
        meteor(level, null, 0, 80, 0, Vec3.ZERO).discard();
        assertEquals(4, level.explosions.size());
    }

    @Test
    void meteorTurnsTowardWhereItsOwnerLooksKeepingItsSpeed() {
        ServerLevel level = TestGame.serverLevel();
        ServerPlayer owner = TestGame.player(level);
        SparkMeteorEntity meteor = meteor(level, owner, 0, 80, 0, new Vec3(0.5, 0, 0));
        TestGame.tick(level, 30);
        // Speed decays by 0.99 each tick, 0.5 to about 0.37 after 30 ticks, while direction turns
        // to match the owner's look vector.
        assertEquals(0.5 * Math.pow(0.99, 30), meteor.getDeltaMovement().length(), 1e-9);
        assertTrue(meteor.getDeltaMovement().normalize().distanceToSqr(owner.getLookAngle()) < 1e-6);
    }

    @Test
    void meteorKeepsItsSizeDurationAndDamageThroughSaving() {
        ServerLevel level = TestGame.serverLevel();
        // The values are set on the first meteor; it is the first entity in this level, which is
        // what gets saved below and loaded into the second.
        SynchedEntityData saved = meteor(level, null, 0, 80, 0, Vec3.ZERO).getEntityData();
        saved.set(SIZE, 1.25f);
        saved.set(DURATION, 10);
        saved.set(DAMAGE, 12);
        SparkMeteorEntity loaded = meteor(level, null, 0, 80, 0, Vec3.ZERO);
        loaded.load(level.getAllEntities().getFirst().saveWithoutId(new CompoundTag()));
        SynchedEntityData data = loaded.getEntityData();
        assertEquals(List.of(1.25f, 10, 12), List.of(data.get(SIZE), data.get(DURATION), data.get(DAMAGE)));
    }

    @Test
    void meteorLeavingTheClientLevelThrowsFlamesSmokeAndLava() {
        // Discarding a meteor in a client level must emit 80 flame, 20 cosy smoke and 20 lava
        // particles.
        ClientLevel client = new ClientLevel();
        LocalPlayer player = TestGame.spawn(client, new LocalPlayer(client), 0, 64, 0);
        meteor(client, player, 2, 66, 2, Vec3.ZERO).discard();
        Map<Object, Long> counts = client.particles.stream().collect(Collectors.groupingBy(Level.Particle::options, Collectors.counting()));
        assertEquals(Map.of(ParticleTypes.FLAME, 80L, ParticleTypes.CAMPFIRE_COSY_SMOKE, 20L, ParticleTypes.LAVA, 20L), counts);
    }
}
