/*
 * Stateless error-mapping function, shared through INSTANCE, that logs each failure of the
 * watchers request and then either recovers or rethrows.
 */
package ru.telvolin.search.data.repositories.watchers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.presentation.utils.ExceptionUtil;

import timber.log.Timber;

// Выдаём пустой список вместо "404 Not Found"
public final class WatchersNotFoundFallbackFunction implements Function {
	public static final WatchersNotFoundFallbackFunction INSTANCE = new WatchersNotFoundFallbackFunction();

	@Override
	public final Object apply(Object p1) throws Exception {
		Throwable e = (Throwable) p1;
		Timber.e(e,"Request failed: /poisk/mts-poisk-rest-api/rest/watchers", new Object[0]);
		// Only an HttpException with code 404 recovers. Any other error, such as a 500 or an
		// IOException, is converted by ExceptionUtil and thrown to the subscriber.
		if (e instanceof HttpException && ((HttpException) e).code() == 404)
			return Observable.just(new ArrayList<>());
		else
			throw ExceptionUtil.convertToException(e);
	}
}
