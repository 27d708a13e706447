// Stand-in for Minecraft's DeltaTracker: how far the frame is into the current tick.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = renderingPaused -> 0F;

    float getGameTimeDeltaPartialTick(boolean renderingPaused);
}
