// Stand-in for DataFixerUpper's RecordCodecBuilder: a field of O read through a getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static final class Instance<O> {
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        /**
         * The instance argument is ignored in this stub, unlike DataFixerUpper, where the instance
         * combines the fields' results. Here encode writes f1 to f5 into one JSON object, and
         * decode reads each field from that object.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            MapCodec<O> codec = new MapCodec<>() {
                public void encode(O value, JsonObject into) {
                    f1.write(value, into); f2.write(value, into); f3.write(value, into); f4.write(value, into); f5.write(value, into);
                }
                public O decode(JsonObject from) {
                    return constructor.apply(f1.codec.decode(from), f2.codec.decode(from), f3.codec.decode(from), f4.codec.decode(from), f5.codec.decode(from));
                }
            };
            return new RecordCodecBuilder<>(codec, Function.identity());
        }
    }

    private void write(O value, JsonObject into) { codec.encode(getter.apply(value), into); }
}
