// Stand-in for Minecraft's chunk distance trackers: chunk positions waiting for their distance to be worked out.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

public class ChunkTracker {
    public final Set<Long> pending = new LinkedHashSet<>();

    /** Works through up to the given number of pending updates and returns the budget left. */
    public int runDistanceUpdates(int budget) {
        while (budget > 0 && !pending.isEmpty()) {
            pending.remove(pending.iterator().next());
            budget--;
        }
        return budget;
    }

    public void runAllUpdates() { runDistanceUpdates(Integer.MAX_VALUE); }
}
