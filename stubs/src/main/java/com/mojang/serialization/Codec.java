// Stand-in for DataFixerUpper's Codec: turns a value into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    JsonElement encode(A value);
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) { into.add(name, self.encode(value)); }
            public A decode(JsonObject from) {
                // A missing key throws in this stub, whereas a DataFixerUpper field codec reports
                // it as an error DataResult.
                if (!from.has(name)) throw new IllegalArgumentException("No key " + name + " in " + from);
                return self.decode(from.get(name));
            }
        };
    }
}
