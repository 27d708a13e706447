/*
 * Loads the mod for the client side in TestGame's static initialiser. It also offers helpers that
 * build a floored server level, spawn entities and players into it, and advance it tick by tick.
 */
package it.bluebird.eternity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Boots the mod into the client-side stand-in host once per test JVM, and builds small worlds.
 */
public final class TestGame {
    static {
        // Runs once, on first use of the class, and every test class reaches it through boot().
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * Has no body; the call alone triggers the class initialiser above.
     */
    public static void boot() {
    }

    /** A server level with a stone floor under y = 64 around the origin. */
    public static ServerLevel serverLevel() {
        // Each call makes a fresh server and level, so tests never share world state.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        floor(level);
        return level;
    }

    public static void floor(Level level) {
        // Lays 25 by 25 stone blocks, with x and z from -12 to 12, so entities placed at y 64
        // stand on them.
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
    }

    public static ServerPlayer player(ServerLevel level) {
        return spawn(level, new ServerPlayer(level), 0, 64, 0);
    }

    public static <T extends Entity> T spawn(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        // Copies the new position into the previous-tick fields, so the entity does not seem to
        // move from its old spot on its first tick.
        entity.setOldPosAndRot();
        level.addFreshEntity(entity);
        return entity;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
