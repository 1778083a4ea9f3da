/*
 * Function that checks each incoming Watcher against the instance Watchers already holds under the
 * same watcher id.
 */
package ru.telvolin.search.data.repositories.watchers;

import com.android.tools.r8.GeneratedOutlineSupport;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.search.data.models.watcher.Watcher;

public final class WatchersUpdateWatcherFunction implements Function {
	public final Watchers watchers;

	public WatchersUpdateWatcherFunction(Watchers watchers) {
		this.watchers = watchers;
	}

	@Override
	public final Object apply(Object p1) {
		Watcher watcher = (Watcher)p1;
		// Обновляем уже известного наблюдателя, если он есть
		Watcher byId = watchers.getById(watcher.getWatcherId());
		// Without a match, the incoming object passes through untouched and outline31 is skipped.
		// With a match, the stored object is updated from it and is returned in its place.
		if (byId != null) {
			byId.update(watcher);
			GeneratedOutlineSupport.outline31(Watchers.class, EventBus.getDefault());
			watcher = byId;
		}
		return watcher;
	}
}
