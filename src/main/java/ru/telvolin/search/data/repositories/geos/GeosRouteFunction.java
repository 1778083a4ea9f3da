/*
 * Checks a routing GeoResponse as an RxJava mapping step and returns its route array paired with a
 * flag fixed at construction.
 */
package ru.telvolin.search.data.repositories.geos;

import android.util.Pair;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;

import ru.telvolin.search.data.models.geo.GeoResponse;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

final class GeosRouteFunction
		implements Function<ru.telvolin.search.data.models.geo.GeoResponse, Pair<Boolean, JsonArray>> {

	private final boolean flag;

	GeosRouteFunction( final boolean flag ) {
		this.flag = flag;
	}

	@Override
	public Pair<Boolean, JsonArray> apply( final ru.telvolin.search.data.models.geo.GeoResponse geoResponse )
			throws Exception {
		// A false result becomes a RoutingError carrying the server's message, which ends the
		// stream with an error; otherwise the flag is passed through unchanged.
		if ( !geoResponse.getResult() ) {
			Exception exception = ExceptionUtil
					.build( ExceptionUtil.RoutingError.class, geoResponse.getMessage() );
			throw (Exception) exception;
		}
		return new Pair<>( flag, geoResponse.getRoute() );
	}
}
