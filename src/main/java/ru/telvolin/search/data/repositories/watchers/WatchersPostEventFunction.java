/*
 * Pass-through function, shared through INSTANCE. For each Watcher it receives, it hands
 * Watchers.class and the default EventBus to outline31, then returns that same Watcher unchanged.
 */
package ru.telvolin.search.data.repositories.watchers;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.search.data.models.watcher.Watcher;

public final class WatchersPostEventFunction implements Function {
	public static final WatchersPostEventFunction INSTANCE = new WatchersPostEventFunction();

	@Override
	public final Object apply(Object p1) {
		Watcher watcher = (Watcher) p1;
		GeneratedOutlineSupport.outline31(Watchers.class, EventBus.getDefault());
		return watcher;
	}
}
