// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }
    public boolean isOnCooldown(Item item) { return endTicks.getOrDefault(item, 0) > tickCount; }
    public int getRemainingTicks(Item item) { return Math.max(0, endTicks.getOrDefault(item, 0) - tickCount); }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
