// Stand-in for DataFixerUpper's Either.
package com.mojang.datafixers.util;

import java.util.function.*;

public record Either<L, R>(L left, R right) {
    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public <T> T map(Function<? super L, ? extends T> onLeft, Function<? super R, ? extends T> onRight) {
        // A null left value counts as right here; DataFixerUpper keeps the side separately.
        return left != null ? onLeft.apply(left) : onRight.apply(right);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (left != null) {
            consumer.accept(left);
        }
        return this;
    }

    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (right != null) {
            consumer.accept(right);
        }
        return this;
    }
}
