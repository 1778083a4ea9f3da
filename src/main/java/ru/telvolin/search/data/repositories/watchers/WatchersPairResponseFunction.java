/*
 * Combining function, shared through INSTANCE, that pairs the String from a (String, Boolean) pair
 * with a Response<Void> and drops the Boolean.
 */
package ru.telvolin.search.data.repositories.watchers;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

import retrofit2.Response;

public final class WatchersPairResponseFunction implements BiFunction {
	public static final WatchersPairResponseFunction INSTANCE = new WatchersPairResponseFunction();

	@Override
	public final Object apply(Object p1, Object p2) {
		return new Pair<String, Response<Void>>(((Pair<String, Boolean>)p1).first, (Response<Void>)p2);
	}
}
