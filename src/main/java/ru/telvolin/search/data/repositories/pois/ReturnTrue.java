/*
 * Stateless map step, shared through INSTANCE, that replaces any value with true.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

class ReturnTrue implements Function {
    final static ReturnTrue INSTANCE = new ReturnTrue();
    @Override
    public Object apply(Object p) {
        return true;
    }
}
