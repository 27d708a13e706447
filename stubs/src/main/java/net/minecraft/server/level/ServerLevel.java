// Stand-in for Minecraft's ServerLevel: the server's level, which also gives blocks random ticks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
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

    @Override
    public void tick() {
        super.tick();
        for (BlockPos pos : getBlockPositions()) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed) state.randomTick(this, pos, random);
        }
    }
}
