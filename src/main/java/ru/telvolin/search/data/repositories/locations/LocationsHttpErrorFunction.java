/*
 * Handles errors from a single contact's location request. An HTTP 404 is replaced with a pair of
 * nulls, so Locations counts that contact as refreshed and the sync continues. Any other error,
 * HTTP or not, is passed through ExceptionUtil.convertToException and re-emitted, which ends the
 * sync stream.
 */
package ru.telvolin.search.data.repositories.locations;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.location.Location;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

final class LocationsHttpErrorFunction
		implements Function<Throwable, Observable<Pair<ContactInfo, ArrayList<Location>>>> {

	/**
	 * The class holds no state, so one shared instance serves every subscription.
	 */
	static final LocationsHttpErrorFunction INSTANCE = new LocationsHttpErrorFunction();

	private LocationsHttpErrorFunction() {
	}

	@Override
	public Observable<Pair<ContactInfo, ArrayList<Location>>> apply( final Throwable throwable ) throws Exception {
		if ( throwable instanceof HttpException ) {
			final HttpException httpException = (HttpException) throwable;
			final int code = httpException.code();
			switch ( code ) {
				case 404:
					// a missing location is passed on as an empty pair
					return Observable.just( new Pair<>( null, null ) );
			}
		}
		return Observable.error( ExceptionUtil.convertToException( throwable ) );
	}
}
