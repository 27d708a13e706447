// Stand-in for Minecraft's ChunkMap: runs the distance manager's updates as it ticks.
package net.minecraft.server.level;

public class ChunkMap {
    public final DistanceManager distanceManager = new DistanceManager();
    public boolean lastUpdateWorked;

    public void tick() { lastUpdateWorked = distanceManager.runAllUpdates(this); }
}
