/*
 * Reimplements DistanceManager.runAllUpdates through reflection on its private fields. It runs the
 * pending updates of three trackers, then runs ticket distance updates with an unlimited budget.
 * Next, for each queued chunk holder, it recomputes the allowed status and futures with the
 * main-thread executor and then empties the queue. The result is true when any holder was queued;
 * otherwise it is whether the distance pass did any work.
 */
package it.bluebird.eternity.mixins;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.DistanceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DistanceManager.class)
public abstract class DistanceManagerMixin {

    /**
     * Head cancel replaces runAllUpdates: every path but a failure sets a return value, so the
     * vanilla body runs only when this one fails.
     */
    @Inject(method = "runAllUpdates", at = @At("HEAD"), cancellable = true)
    private void injectRunAllUpdates(ChunkMap chunkMap, CallbackInfoReturnable<Boolean> cir) {
        try {

            DistanceManager distanceManager = (DistanceManager)((Object)this);

            // Fields and methods are looked up by literal name; any mismatch throws and ends in
            // the catch, which leaves the update to the vanilla body.
            Field naturalSpawnChunkCounterField = DistanceManager.class.getDeclaredField("naturalSpawnChunkCounter");
            naturalSpawnChunkCounterField.setAccessible(true);
            Object naturalSpawnChunkCounter = naturalSpawnChunkCounterField.get(distanceManager);
            // getMethod sees only public methods of the runtime class and its supertypes, so a
            // non-public runAllUpdates throws NoSuchMethodException into the catch.
            naturalSpawnChunkCounter.getClass().getMethod("runAllUpdates").invoke(naturalSpawnChunkCounter);

            Field tickingTicketsTrackerField = DistanceManager.class.getDeclaredField("tickingTicketsTracker");
            tickingTicketsTrackerField.setAccessible(true);
            Object tickingTicketsTracker = tickingTicketsTrackerField.get(distanceManager);
            tickingTicketsTracker.getClass().getMethod("runAllUpdates").invoke(tickingTicketsTracker);

            Field playerTicketManagerField = DistanceManager.class.getDeclaredField("playerTicketManager");
            playerTicketManagerField.setAccessible(true);
            Object playerTicketManager = playerTicketManagerField.get(distanceManager);
            playerTicketManager.getClass().getMethod("runAllUpdates").invoke(playerTicketManager);

            Field ticketTrackerField = DistanceManager.class.getDeclaredField("ticketTracker");
            ticketTrackerField.setAccessible(true);
            Object ticketTracker = ticketTrackerField.get(distanceManager);
            // The call receives Integer.MAX_VALUE, and the result is that value minus its return.
            // So updateResult is zero only when the full budget comes back; a return of
            // Integer.MAX_VALUE - 3 gives 3 and counts as updates available.
            int updateResult = Integer.MAX_VALUE - ((Integer)ticketTracker.getClass().getMethod("runDistanceUpdates", int.class).invoke(ticketTracker, Integer.MAX_VALUE)).intValue();
            boolean updatesAvailable = updateResult != 0;

            Field chunksToUpdateFuturesField = DistanceManager.class.getDeclaredField("chunksToUpdateFutures");
            chunksToUpdateFuturesField.setAccessible(true);
            Set<?> chunksToUpdateFutures = (Set<?>)chunksToUpdateFuturesField.get(distanceManager);

            if (!chunksToUpdateFutures.isEmpty()) {
                Iterator<?> iterator = chunksToUpdateFutures.iterator();

                while (iterator.hasNext()) {
                    Object chunkHolder = iterator.next();
                    // Each holder gets its highest allowed status set before its futures are
                    // updated against the chunk map.
                    chunkHolder.getClass().getMethod("updateHighestAllowedStatus", ChunkMap.class).invoke(chunkHolder, chunkMap);
                    chunkHolder.getClass().getMethod("updateFutures", ChunkMap.class, Executor.class).invoke(
                            chunkHolder,
                            chunkMap,
                            distanceManager.getClass().getMethod("getMainThreadExecutor").invoke(distanceManager)
                    );
                }

                // The set is emptied only after every holder is processed, so each queued holder
                // is handled once per call.
                chunksToUpdateFutures.clear();
                cir.setReturnValue(true);
            } else {
                cir.setReturnValue(updatesAvailable);
            }

        } catch (Exception e) {
            // Steps that finished before the exception stay applied, and the vanilla body then
            // runs over that same state.
            e.printStackTrace();
        }
    }
}
