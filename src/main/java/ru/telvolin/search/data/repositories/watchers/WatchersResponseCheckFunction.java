/*
 * Checks an (id, Response) pair of the kind WatchersPairResponseFunction builds. On a success code
 * only the id continues downstream; any other code fails the stream.
 */
package ru.telvolin.search.data.repositories.watchers;

import android.util.Pair;

import io.reactivex.functions.Function;

import retrofit2.Response;

import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.BadResponse;

// Проверяем ответ Response
public final class WatchersResponseCheckFunction implements Function {
	public static final WatchersResponseCheckFunction INSTANCE = new WatchersResponseCheckFunction();

	@Override
	public final Object apply(Object p1) throws Exception {
		Pair<String, Response<Void>> pair = (Pair<String, Response<Void>>) p1;
		Response<Void> response = pair.second;
		// Only 200 and 204 pass. A 201, a 3xx or a 404 goes to the default branch, which throws a
		// BadResponse built from the response.
		switch (response.code()) {
		case 200: // OK
		case 204: // No Content
			return pair.first;
		default:
			throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, response);
		}
	}

}
