/*
 * Passes a Boolean through unchanged; only a true value first hands GlobalData.class and the
 * default EventBus to a shared helper, so false emits with no side effect.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public final class BooleanEventPoster implements Function {
    public static final BooleanEventPoster INSTANCE = new BooleanEventPoster();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            GeneratedOutlineSupport.outline31(GlobalData.class, EventBus.getDefault());
        }
        return bool;
    }
}
