/*
 * RxJava function that takes a String and returns the result of the watcher API's getWatchers call
 * for it, using the client that the given Watchers holds.
 */
package ru.telvolin.search.data.repositories.watchers;

import io.reactivex.functions.Function;

public final class WatchersGetWatchersFunction implements Function {
	public final Watchers watchers;

	public WatchersGetWatchersFunction(Watchers watchers) {
		this.watchers = watchers;
	}

	@Override
	public final Object apply(Object o) {
		return watchers.getMMtsRegisteredClient().watcherApi.getWatchers((String)o);
	}
}
