// Stand-in for Minecraft's LootParams: the context of a loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck, LootContextParamSet set) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public Builder withLuck(float luck) { this.luck = luck; return this; }
        /**
         * Parameters are not checked against the set here, unlike Minecraft, which throws when a
         * parameter the set requires is missing.
         */
        public LootParams create(LootContextParamSet set) { return new LootParams(level, Map.copyOf(params), luck, set); }
    }
}
