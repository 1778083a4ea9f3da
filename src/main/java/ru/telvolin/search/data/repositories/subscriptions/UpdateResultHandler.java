/*
 * Pass-through step for sync results. It records the last update time on the shared Subscriptions
 * instance, then calls GeneratedOutlineSupport.outline31 with Subscriptions.class and the default
 * EventBus, and returns the result unchanged.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public final class UpdateResultHandler<T> implements Function<SubscriptionsUpdateResult, SubscriptionsUpdateResult>{

    private final Subscriptions subscriptions;

    public UpdateResultHandler(Subscriptions subs) {
        subscriptions = subs;
    }

    @Override
    public SubscriptionsUpdateResult apply(SubscriptionsUpdateResult updateResult) {
        subscriptions.setLastUpdateTime();
        GeneratedOutlineSupport.outline31(Subscriptions.class, EventBus.getDefault());
        return updateResult;
    }
}
