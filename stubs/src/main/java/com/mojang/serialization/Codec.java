// Stand-in for DataFixerUpper's Codec, working on Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.*;

import java.util.*;
import java.util.function.*;

public interface Codec<A> {
    Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    JsonElement write(A value, DynamicOps<?> ops);

    A read(JsonElement json, DynamicOps<?> ops);

    static <A> Codec<A> of(Function<A, JsonElement> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            public JsonElement write(A value, DynamicOps<?> ops) {
                return write.apply(value);
            }

            public A read(JsonElement json, DynamicOps<?> ops) {
                return read.apply(json);
            }
        };
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        return new Codec<>() {
            public JsonElement write(A value, DynamicOps<?> ops) {
                return delegate.get().write(value, ops);
            }

            public A read(JsonElement json, DynamicOps<?> ops) {
                return delegate.get().read(json, ops);
            }
        };
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try {
            return DataResult.success((T) write(value, ops));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e));
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read((JsonElement) input, ops));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e));
        }
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public JsonElement write(B value, DynamicOps<?> ops) {
                return self.write(from.apply(value), ops);
            }

            public B read(JsonElement json, DynamicOps<?> ops) {
                return to.apply(self.read(json, ops));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public JsonElement write(List<A> values, DynamicOps<?> ops) {
                JsonArray array = new JsonArray();
                values.forEach(value -> array.add(self.write(value, ops)));
                return array;
            }

            public List<A> read(JsonElement json, DynamicOps<?> ops) {
                List<A> values = new ArrayList<>();
                json.getAsJsonArray().forEach(element -> values.add(self.read(element, ops)));
                return List.copyOf(values);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public void write(A value, JsonObject into, DynamicOps<?> ops) {
                into.add(name, self.write(value, ops));
            }

            public A read(JsonObject from, DynamicOps<?> ops) {
                if (!from.has(name)) {
                    throw new IllegalArgumentException("No key " + name);
                }
                return self.read(from.get(name), ops);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public void write(Optional<A> value, JsonObject into, DynamicOps<?> ops) {
                value.ifPresent(present -> into.add(name, self.write(present, ops)));
            }

            public Optional<A> read(JsonObject from, DynamicOps<?> ops) {
                return from.has(name) ? Optional.of(self.read(from.get(name), ops)) : Optional.empty();
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(value -> value.orElse(fallback), value -> value.equals(fallback) ? Optional.empty() : Optional.of(value));
    }

    // Decodes by the codec that the type named under typeKey gives.
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            public JsonElement write(E value, DynamicOps<?> ops) {
                A kind = type.apply(value);
                JsonObject object = new JsonObject();
                object.add(typeKey, self.write(kind, ops));
                ((MapCodec<E>) codec.apply(kind)).write(value, object, ops);
                return object;
            }

            public E read(JsonElement json, DynamicOps<?> ops) {
                JsonObject object = json.getAsJsonObject();
                return codec.apply(self.read(object.get(typeKey), ops)).read(object, ops);
            }
        };
    }
}
