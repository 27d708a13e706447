package it.bluebird.eternity.registry;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DataComponentRegistry {

    /**
     * This register must be attached to the mod event bus, or no component type exists and every
     * stack read or write with these holders fails.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "eternity");

    /**
     * Integer state kept on the rated weapons: their stage, star rating, hit counter, cooldown,
     * tick counter and feeding counter, and the carrot bats' effects counter, which flips between
     * 0 and 1 on each finished use, so an effect is granted only every second time.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STAGE = register("stage", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STARS = register("stars", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> HITS = register("hits", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> COOLDOWN = register("cooldown", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TICK_COUNT = register("tick_count", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> DATA = register("data", Codec.INT, ByteBufCodecs.VAR_INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> EFFECTS_COUNTER = register("effects_counter", Codec.INT, ByteBufCodecs.VAR_INT);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> RECHARGE = register("recharge", Codec.BOOL, ByteBufCodecs.BOOL);

    /**
     * Game times in ticks: when the candle sword was lit and when its next wax layer may come.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> TIME = register("time", Codec.LONG, ByteBufCodecs.VAR_LONG);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> COOLDOWN_LONG = register("cooldown_long", Codec.LONG, ByteBufCodecs.VAR_LONG);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> COLOR = register("color", Codec.STRING, ByteBufCodecs.STRING_UTF8);

    /**
     * Every component is saved with its stack and sent to clients.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, Codec<T> codec, StreamCodec<? super ByteBuf, T> streamCodec) {
        return DATA_COMPONENTS.register(name, () -> DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }
}
