/*
 * Narrows each emitted value to ArrayList and returns the same instance; any other type fails with
 * ClassCastException, while null passes through.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class CastToArrayList implements Function {
    public static final CastToArrayList INSTANCE = new CastToArrayList();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return (ArrayList) obj;
    }
}
