// Stand-in for Minecraft's CriteriaTriggers: advancement triggers, here counting what fired them.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootTable;

public final class CriteriaTriggers {
    public static final LootTableTrigger GENERATE_LOOT = new LootTableTrigger();

    public static class LootTableTrigger {
        public final List<ResourceKey<LootTable>> triggered = new ArrayList<>();

        /**
         * Only records the table and ignores the player, whose advancement criteria Minecraft
         * would check.
         */
        public void trigger(ServerPlayer player, ResourceKey<LootTable> table) { triggered.add(table); }
    }
}
