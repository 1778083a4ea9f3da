/*
 * Turns an (id, flag) pair into the set-watching API call for that id. The flag is sent as a JSON
 * body, and the call's result is returned.
 */
package ru.telvolin.search.data.repositories.watchers;

import android.util.Pair;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public final class WatchersSetWatchingFunction implements Function {
	public final Watchers watchers;

	public WatchersSetWatchingFunction(Watchers watchers) {
		this.watchers = watchers;
	}

	@Override
	public final Object apply(Object p1) {
		Watchers watchers = this.watchers;

		Pair<String, Boolean> args = (Pair<String, Boolean>)p1;

		JsonObject body = new JsonObject();
		// Produces a body such as {"watching": true}; Gson adds a null Boolean as JSON null.
		body.addProperty("watching", args.second);
		return watchers.getMMtsRegisteredClient().watcherApi.postWatchersActionsSetWatching(args.first, body);
	}
}
