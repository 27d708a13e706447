/*
 * Tests a single ChunkMap tick. The tick must drain the pending entries of the four distance
 * trackers and update each queued chunk holder once. lastUpdateWorked reports whether the tick did
 * work. Pending entries in the spawn counter or the player ticket manager alone do not count as
 * work. A holder whose first status update throws must still leave the queue empty and record one
 * status update and one future update.
 */
package it.bluebird.eternity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ChunkTracker;
import net.minecraft.server.level.DistanceManager;

import org.junit.jupiter.api.Test;

class ChunkTicketUpdateTest {
    static {
        TestGame.boot();
    }

    public static class OnceFailingHolder extends ChunkHolder {
        /**
         * Only the first call throws. Every later call goes on to the normal update.
         */
        private boolean failed;

        @Override
        public void updateHighestAllowedStatus(ChunkMap map) {
            if (!failed) {
                failed = true;
                throw new IllegalStateException("chunk lost");
            }
            super.updateHighestAllowedStatus(map);
        }
    }

    private static List<ChunkTracker> trackers(DistanceManager manager) {
        // Groups the four trackers so pending positions can be seeded into all of them and checked
        // on all of them.
        return List.of(manager.naturalSpawnChunkCounter, manager.tickingTicketsTracker, manager.playerTicketManager, manager.ticketTracker);
    }

    @Test
    void aChunkMapTickUpdatesEveryTrackerAndEachPendingHolderOnce() {
        ChunkMap map = new ChunkMap();
        DistanceManager manager = map.distanceManager;
        // Positions 1 and 2 are queued in every tracker before the first tick.
        trackers(manager).forEach(t -> t.pending.addAll(List.of(1L, 2L)));
        List<ChunkHolder> holders = List.of(new ChunkHolder(), new ChunkHolder());
        manager.chunksToUpdateFutures.addAll(holders);
        map.tick();
        assertTrue(map.lastUpdateWorked);
        trackers(manager).forEach(t -> assertTrue(t.pending.isEmpty()));
        assertTrue(manager.chunksToUpdateFutures.isEmpty());
        // With nothing left pending, a second tick reports no work and does not update the holders
        // again, so both counts stay at 1.
        map.tick();
        assertFalse(map.lastUpdateWorked);
        holders.forEach(h -> assertEquals(List.of(1, 1), List.of(h.statusUpdates, h.futureUpdates)));
    }

    @Test
    void withoutHoldersOnlyTicketWorkCountsAndAFailureFallsBackToTheGamesUpdate() {
        ChunkMap map = new ChunkMap();
        DistanceManager manager = map.distanceManager;
        manager.naturalSpawnChunkCounter.pending.add(5L);
        manager.playerTicketManager.pending.add(6L);
        map.tick();
        // Draining the spawn counter and the player ticket manager alone reports no work, but a
        // position pending in ticketTracker does.
        assertFalse(map.lastUpdateWorked);
        assertTrue(manager.naturalSpawnChunkCounter.pending.isEmpty() && manager.playerTicketManager.pending.isEmpty());
        manager.ticketTracker.pending.add(7L);
        map.tick();
        assertTrue(map.lastUpdateWorked);

        OnceFailingHolder holder = new OnceFailingHolder();
        manager.chunksToUpdateFutures.add(holder);
        // The tick that meets the throwing holder still reports work and empties the queue.
        map.tick();
        assertTrue(map.lastUpdateWorked);
        assertTrue(manager.chunksToUpdateFutures.isEmpty());
        assertEquals(List.of(1, 1), List.of(holder.statusUpdates, holder.futureUpdates));
    }
}
