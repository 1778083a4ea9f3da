/*
 * RxJava function that takes a Boolean and hands Watchers.class and the default EventBus to
 * outline31 only when it is true. It records the update time on Watchers in either case and
 * returns the flag unchanged.
 */
package ru.telvolin.search.data.repositories.watchers;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public final class WatchersLastUpdateFunction implements Function {
	public final Watchers watchers;

	public WatchersLastUpdateFunction(Watchers watchers) {
		this.watchers = watchers;
	}

	@Override
	public final Object apply(Object p1) {
		Watchers watchers = this.watchers;
		boolean isActual = (Boolean) p1;
		if (isActual)
			GeneratedOutlineSupport.outline31(Watchers.class, EventBus.getDefault());
		watchers.setLastUpdateTime();
		return isActual;
	}
}
