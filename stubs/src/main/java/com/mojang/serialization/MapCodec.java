// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.*;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    void write(A value, JsonObject into, DynamicOps<?> ops);

    A read(JsonObject from, DynamicOps<?> ops);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public void write(B value, JsonObject into, DynamicOps<?> ops) {
                self.write(from.apply(value), into, ops);
            }

            public B read(JsonObject from, DynamicOps<?> ops) {
                return to.apply(self.read(from, ops));
            }
        };
    }

    default Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public JsonElement write(A value, DynamicOps<?> ops) {
                JsonObject object = new JsonObject();
                self.write(value, object, ops);
                return object;
            }

            public A read(JsonElement json, DynamicOps<?> ops) {
                return self.read(json.getAsJsonObject(), ops);
            }
        };
    }
}
