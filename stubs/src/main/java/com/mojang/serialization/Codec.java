// Stand-in for DataFixerUpper's Codec, on Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.*;

import java.util.*;
import java.util.function.*;

/**
 * Reads and writes only Gson JSON trees and ignores the ops argument, where DataFixerUpper's
 * codecs work through any DynamicOps format.
 */
@SuppressWarnings("unchecked")
public interface Codec<A> {
    Codec<Float> FLOAT = of((value, ops) -> new JsonPrimitive(value), (json, ops) -> json.getAsFloat());
    Codec<Integer> INT = of((value, ops) -> new JsonPrimitive(value), (json, ops) -> json.getAsInt());
    Codec<Boolean> BOOL = of((value, ops) -> new JsonPrimitive(value), (json, ops) -> json.getAsBoolean());
    Codec<String> STRING = of((value, ops) -> new JsonPrimitive(value), (json, ops) -> json.getAsString());

    JsonElement write(A value, DynamicOps<?> ops);

    A read(JsonElement json, DynamicOps<?> ops);

    static <A> Codec<A> of(BiFunction<A, DynamicOps<?>, JsonElement> write, BiFunction<JsonElement, DynamicOps<?>, A> read) {
        return new Codec<>() {
            public JsonElement write(A value, DynamicOps<?> ops) {
                return write.apply(value, ops);
            }

            public A read(JsonElement json, DynamicOps<?> ops) {
                return read.apply(json, ops);
            }
        };
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        return of((value, ops) -> delegate.get().write(value, ops), (json, ops) -> delegate.get().read(json, ops));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return result(() -> (T) write(value, ops));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return result(() -> read((JsonElement) input, ops));
    }

    /**
     * Any RuntimeException, even one thrown inside an xmap function, becomes an error result here,
     * while DataFixerUpper lets such exceptions propagate.
     */
    private static <R> DataResult<R> result(Supplier<R> value) {
        try {
            return DataResult.success(value.get());
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e));
        }
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of((value, ops) -> write(from.apply(value), ops), (json, ops) -> to.apply(read(json, ops)));
    }

    default Codec<List<A>> listOf() {
        return of((values, ops) -> {
            JsonArray array = new JsonArray();
            values.forEach(value -> array.add(write(value, ops)));
            return array;
        }, (json, ops) -> json.getAsJsonArray().asList().stream().map(element -> read(element, ops)).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        // A missing field throws a NullPointerException naming it, which parse turns into an error
        // whose text differs from DataFixerUpper's.
        return MapCodec.of((value, into, ops) -> into.add(name, write(value, ops)), (from, ops) -> read(Objects.requireNonNull(from.get(name), name), ops));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, into, ops) -> value.ifPresent(present -> into.add(name, write(present, ops))),
            (from, ops) -> Optional.ofNullable(from.get(name)).map(json -> read(json, ops)));
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(value -> value.orElse(fallback), value -> value.equals(fallback) ? Optional.empty() : Optional.of(value));
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of((value, ops) -> {
            A kind = type.apply(value);
            JsonObject object = new JsonObject();
            object.add(typeKey, write(kind, ops));
            ((MapCodec<E>) codec.apply(kind)).write(value, object, ops);
            return object;
        }, (json, ops) -> codec.apply(read(json.getAsJsonObject().get(typeKey), ops)).read(json.getAsJsonObject(), ops));
    }
}
