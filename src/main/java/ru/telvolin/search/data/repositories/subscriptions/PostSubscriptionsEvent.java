/*
 * Pass-through step for a Boolean stream: each value is returned unchanged after a call to
 * GeneratedOutlineSupport.outline31 with Subscriptions.class and the default EventBus.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public final class PostSubscriptionsEvent<T> implements Function<Boolean, Boolean> {

    public static final PostSubscriptionsEvent INSTANCE = new PostSubscriptionsEvent();

    @Override
    public Boolean apply(Boolean success) {
        // The call runs for true and false alike.
        GeneratedOutlineSupport.outline31(Subscriptions.class, EventBus.getDefault());
        return success;
    }

}
