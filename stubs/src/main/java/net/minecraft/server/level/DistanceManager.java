// Stand-in for Minecraft's DistanceManager: the chunk ticket trackers and the chunk holders waiting for updates.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class DistanceManager {
    public final ChunkTracker naturalSpawnChunkCounter = new ChunkTracker();
    public final ChunkTracker tickingTicketsTracker = new ChunkTracker();
    public final ChunkTracker playerTicketManager = new ChunkTracker();
    public final ChunkTracker ticketTracker = new ChunkTracker();
    public final Set<ChunkHolder> chunksToUpdateFutures = new LinkedHashSet<>();
    /**
     * Runs each task at once on the caller's thread, while the game's executor queues it for the
     * main thread.
     */
    private final Executor mainThreadExecutor = Runnable::run;

    public Executor getMainThreadExecutor() { return mainThreadExecutor; }

    /** Runs every pending update; true when any work was done. */
    public boolean runAllUpdates(ChunkMap map) {
        naturalSpawnChunkCounter.runAllUpdates();
        tickingTicketsTracker.runAllUpdates();
        playerTicketManager.runAllUpdates();
        boolean worked = ticketTracker.runDistanceUpdates(Integer.MAX_VALUE) != Integer.MAX_VALUE;
        for (ChunkHolder holder : chunksToUpdateFutures) {
            holder.updateHighestAllowedStatus(map);
            holder.updateFutures(map, mainThreadExecutor);
        }
        worked |= !chunksToUpdateFutures.isEmpty();
        chunksToUpdateFutures.clear();
        return worked;
    }
}
