// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);
    public abstract A decode(JsonObject from);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        // JSON that is not an object makes Gson throw here, where DataFixerUpper returns an error
        // result.
        return Codec.of(value -> { JsonObject o = new JsonObject(); encode(value, o); return o; }, (JsonElement json) -> decode(json.getAsJsonObject()));
    }
}
