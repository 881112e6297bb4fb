// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.*;

/**
 * Writes and reads fields of a Gson JsonObject directly, where DataFixerUpper's MapCodec goes
 * through MapLike and RecordBuilder for any format.
 */
public interface MapCodec<A> {
    void write(A value, JsonObject into, DynamicOps<?> ops);

    A read(JsonObject from, DynamicOps<?> ops);

    interface Writer<A> {
        void write(A value, JsonObject into, DynamicOps<?> ops);
    }

    static <A> MapCodec<A> of(Writer<A> write, BiFunction<JsonObject, DynamicOps<?>, A> read) {
        return new MapCodec<>() {
            public void write(A value, JsonObject into, DynamicOps<?> ops) {
                write.write(value, into, ops);
            }

            public A read(JsonObject from, DynamicOps<?> ops) {
                return read.apply(from, ops);
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of((value, into, ops) -> write(from.apply(value), into, ops), (object, ops) -> to.apply(read(object, ops)));
    }

    default Codec<A> codec() {
        return Codec.of((value, ops) -> {
            JsonObject object = new JsonObject();
            write(value, object, ops);
            return object;
        }, (json, ops) -> read(json.getAsJsonObject(), ops));
    }
}
