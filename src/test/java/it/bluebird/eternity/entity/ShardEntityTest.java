/*
 * Checks what happens when a thrown ShardEntity lands, on server and client levels. Each case is
 * flown by ticking the level until the shard is removed; the resulting blocks, sounds and
 * particles recorded by the level are then inspected. It also checks that the model variant id
 * spans eight values and survives save and load.
 */
package it.bluebird.eternity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.bluebird.eternity.TestGame;
import it.bluebird.eternity.registry.BlocksRegistry;
import it.bluebird.eternity.registry.EntityRegistry;
import it.bluebird.eternity.registry.ParticlesRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ShardEntityTest {
    static {
        TestGame.boot();
    }

    /** Ticks a thrown shard until it is gone. */
    private static ShardEntity fly(Level level, float chance, double x, double y, double dx, double dy) {
        // Every shard flies at z 0.5, so landing blocks are looked up at z 0 by block().
        ShardEntity shard = TestGame.spawn(level, new ShardEntity(EntityRegistry.SHARD.get(), level), x, y, 0.5);
        shard.setChance(chance);
        shard.setDeltaMovement(dx, dy, 0);
        // Ticking stops as soon as the shard is removed; if it still exists after 40 ticks the
        // assertion below fails.
        for (int i = 0; i < 40 && !shard.isRemoved(); i++) level.tick();
        assertTrue(shard.isRemoved());
        return shard;
    }

    private static long particles(Level level, Object type) {
        return level.particles.stream().filter(p -> p.options().getType() == type).count();
    }

    private static Block block(Level level, int x, int y) {
        return level.getBlockState(new BlockPos(x, y, 0)).getBlock();
    }

    @Test
    void aShardLandingOnTheFloorGrowsThere() {
        Level level = TestGame.serverLevel();
        // With chance 1, a shard dropping at y 64.5 grows a shard block at (0, 64) and plays the
        // amethyst break sound.
        fly(level, 1, 0.5, 64.5, 0, -0.2);
        assertEquals(BlocksRegistry.SHARD.get(), block(level, 0, 64));
        assertEquals(SoundEvents.AMETHYST_BLOCK_BREAK, level.sounds.getLast().sound());
    }

    @Test
    void aShardGrowsOnlyWhereThereIsRoomAndSupport() {
        Level level = TestGame.serverLevel();
        // Chance 0 grows nothing; a torch counts as room and is replaced; a sideways hit on stone
        // grows nothing; occupied dirt stays dirt.
        fly(level, 0, 0.5, 64.5, 0, -0.2);
        level.setBlockAndUpdate(new BlockPos(3, 64, 0), Blocks.TORCH.defaultBlockState());
        fly(level, 1, 3.5, 64.5, 0, -0.2);
        level.setBlockAndUpdate(new BlockPos(6, 66, 0), Blocks.STONE.defaultBlockState());
        fly(level, 1, 5.5, 66.5, 0.3, 0);
        level.setBlockAndUpdate(new BlockPos(8, 64, 0), Blocks.DIRT.defaultBlockState());
        fly(level, 1, 8.5, 64.5, 0, -0.2);
        assertEquals(Blocks.AIR, block(level, 0, 64));
        assertEquals(BlocksRegistry.SHARD.get(), block(level, 3, 64));
        assertEquals(Blocks.AIR, block(level, 5, 66));
        assertEquals(Blocks.DIRT, block(level, 8, 64));
        // All four landings play the break sound, and 20 amethyst particles over four landings
        // come to five per landing.
        assertEquals(4, level.sounds.stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_BREAK).count());
        assertEquals(20, particles(level, ParticlesRegistry.AMETHYST.get()));
    }

    @Test
    void onTheClientAShardTrailsAndLeavesTheLandingToTheServer() {
        ClientLevel level = new ClientLevel();
        TestGame.floor(level);
        ShardEntity shard = fly(level, 1, 0.5, 65.5, 0, -0.2);
        // On the client a shard leaves one item particle per tick flown and no block, yet still
        // plays the break sound.
        assertEquals(shard.tickCount, level.particles.size());
        assertEquals(shard.tickCount, particles(level, ParticleTypes.ITEM));
        assertEquals(Blocks.AIR, block(level, 0, 64));
        assertEquals(SoundEvents.AMETHYST_BLOCK_BREAK, level.sounds.getLast().sound());
    }

    @Test
    void theModelVariantIsPickedFromEightAndSaved() {
        Level level = TestGame.serverLevel();
        Set<Integer> ids = new HashSet<>();
        // Two hundred new shards must between them cover all ids 0 to 7, and each saved shard must
        // reload with the same id.
        for (int i = 0; i < 200; i++) {
            ShardEntity shard = new ShardEntity(EntityRegistry.SHARD.get(), level);
            ShardEntity loaded = new ShardEntity(EntityRegistry.SHARD.get(), level);
            loaded.load(shard.saveWithoutId(new CompoundTag()));
            assertEquals(shard.getRandomId(), loaded.getRandomId());
            ids.add(shard.getRandomId());
        }
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7), ids);
    }
}
