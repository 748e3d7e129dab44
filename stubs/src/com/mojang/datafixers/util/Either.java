// Stand-in for DataFixerUpper's Either (not the real game/loader): a value that is either a left or a right.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public abstract class Either<L, R> {
    private Either() {}

    public abstract <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r);

    public Optional<L> left() { return map(Optional::of, r -> Optional.empty()); }

    public Optional<R> right() { return map(l -> Optional.empty(), Optional::of); }

    public static <L, R> Either<L, R> left(L value) {
        // Unlike DataFixerUpper's Left and Right, these anonymous sides have no equals or
        // toString.
        return new Either<>() {
            public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) { return l.apply(value); }
        };
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>() {
            public <C> C map(Function<? super L, ? extends C> l, Function<? super R, ? extends C> r) { return r.apply(value); }
        };
    }
}
