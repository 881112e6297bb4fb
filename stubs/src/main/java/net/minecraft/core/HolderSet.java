// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    Either<TagKey<T>, List<Holder<T>>> unwrap();

    default Stream<Holder<T>> stream() {
        return contents().stream();
    }

    default int size() {
        return contents().size();
    }

    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public Either<TagKey<T>, List<Holder<T>>> unwrap() {
            return Either.right(contents);
        }
    }

    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {
        public Either<TagKey<T>, List<Holder<T>>> unwrap() {
            return Either.left(key);
        }
    }
}
