/*
 * Turns a coordinate pair into a GeoObject through Geos as an RxJava mapping step; first goes in
 * the latitude slot and second in the longitude slot, matching how Locations calls getGeoObject.
 */
package ru.telvolin.search.data.repositories.geos;

import android.util.Pair;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.geo.GeoObject;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

final class GeosGeoObjectFunction
		implements Function<Pair<Double, Double>, GeoObject> {

	private final Geos geos;

	GeosGeoObjectFunction( final Geos geos ) {
		this.geos = geos;
	}

	@Override
	public GeoObject apply( final Pair<Double, Double> pair ) throws Exception {
		final GeoObject geoObject = geos.getGeoObject( pair.first, pair.second );
		// A null lookup becomes a thrown GeocodingError, so the stream fails instead of emitting
		// null.
		if ( geoObject == null ) {
			Exception exception = ExceptionUtil
					.build( ExceptionUtil.GeocodingError.class );
			throw (Exception) exception;
		}
		return geoObject;
	}
}
