// Stand-in for Minecraft's ServerLevel: the server's level, which also gives blocks random ticks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** The randomTickSpeed game rule: random ticks per 4096 blocks per tick. */
    public int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    /** Sends particles to the clients; they are recorded as the level's own. The mod sends only count 0: one particle moving by the offsets times speed. */
    public void sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (count == 0) addParticle(type, x, y, z, dx * speed, dy * speed, dz * speed);
    }

    @Override
    public void tick() {
        super.tick();
        for (BlockPos pos : getBlockPositions()) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed) state.randomTick(this, pos, random);
        }
    }
}
