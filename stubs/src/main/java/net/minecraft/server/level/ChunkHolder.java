// Stand-in for Minecraft's ChunkHolder: one chunk's load state, here counting the updates asked of it.
package net.minecraft.server.level;

import java.util.concurrent.Executor;

public class ChunkHolder {
    public int statusUpdates, futureUpdates;

    public void updateHighestAllowedStatus(ChunkMap map) { statusUpdates++; }
    public void updateFutures(ChunkMap map, Executor executor) { executor.execute(() -> futureUpdates++); }
}
