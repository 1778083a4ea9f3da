/*
 * Pass-through step for a Boolean stream: for each value it records the last update time on the
 * shared Subscriptions instance, then returns the value unchanged.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.functions.Function;

public final class SetLastUpdateTimeOnBoolean<T> implements Function<Boolean, Boolean> {
    private final Subscriptions subscriptions;

    public SetLastUpdateTimeOnBoolean(Subscriptions subs) {
        subscriptions = subs;
    }

    @Override
    public Boolean apply(Boolean success) {
        subscriptions.setLastUpdateTime();
        return success;
    }
}
