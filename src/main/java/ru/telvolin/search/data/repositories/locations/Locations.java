/*
 * Keeps an in-memory map of each contact's last known location, keyed by user id and backed by
 * ActiveAndroid rows, and reconciles it with the server. The constructor loads stored rows once. A
 * sync fetches the approved visible contacts and asks the server for each one's latest location.
 * That location is enriched with cached or fetched POIs and a reverse-geocoded address, then
 * merged into the map and database through refreshLocation. Map changes in refreshLocation happen
 * under the lock from BasicCollection, and a sync emits true when any contact's refresh returned
 * true.
 */
package ru.telvolin.search.data.repositories.locations;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.query.Select;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import ru.telvolin.search.data.models.address.Address;
import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.contactinfo.StatusEnum;
import ru.telvolin.search.data.models.geo.GeoObject;
import ru.telvolin.search.data.models.location.Location;
import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfoKt;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.pois.Addresses;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.pois.Metros;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

public class Locations
		extends BasicCollection {

	private static final String DEFAULT_LIMIT = "1";
	private static final String DEFAULT_INCLUDE = "POI" + "," + "ADDRESS";

	/**
	 * updatingAll skips a foreground sync while getLastUpdateTime returns less than this value.
	 */
	private static final int UPDATE_TIME_INTERVAL = 5; // interval during which a foreground update is not repeated

	public static final int REQUESTING_TIME_LIMIT = 60;

	/**
	 * Holds one entry per user id; a later row or put for the same id replaces the earlier one.
	 */
	@NonNull
	private final HashMap<String, Location> mLocations;

	@NonNull
	private final ContactsInfo mUsers;

	@NonNull
	private final Geos mGeos;

	@NonNull
	private final Geozones mGeozones;

	@NonNull
	private final Addresses mAddresses;

	@NonNull
	private final Metros mMetros;

	@SuppressWarnings( "ClassEscapesDefinedScope" )
	public Locations( @NonNull final LocalData localData,
					  @NonNull final MtsRegisteredClient mtsRegisteredClient,
					  @NonNull final ContactsInfo users,
					  @NonNull final Geos geos,
					  @NonNull final Geozones geozones,
					  @NonNull final Addresses addresses,
					  @NonNull final Metros metros ) {
		super( localData, mtsRegisteredClient );

		mUsers = users;
		mGeos = geos;
		mGeozones = geozones;

		mAddresses = addresses;
		mMetros = metros;

		mLocations = new HashMap<>();

		// Each stored row is checked against the contact list with a blocking lookup. Rows for
		// contacts no longer found are deleted with their cascade, and the rest seed the map, so
		// the constructor does database and lookup work on the calling thread.
		final List<Location> locations = new Select()
				.from( Location.class )
				.where( "userId <> ?", "none" )
				.execute();

		if ( locations != null ) {
			for ( final Location location : locations ) {
				if ( ContactsInfoKt.getByIdBlocking( mUsers, location.getUserId(), false ) == null ) {
					location.deleteCascade();
				} else {
					mLocations.put( location.getUserId(), location );
				}
			}
		}
	}

	/**
	 * Only the first element is used, since the server request asks for one location. A null list,
	 * an empty list or a null first element yields null, which refreshLocation treats as no
	 * location.
	 */
	@Nullable
	private Location getTruthLocation( @Nullable final ArrayList<Location> truthLocations, boolean shouldNotGeocode ) {
		if ( truthLocations == null || truthLocations.isEmpty() ) {
			return null;
		}
		final Location truthLocation = truthLocations.get( 0 );
		if ( truthLocation == null ) {
			return null;
		}
		return getTruthLocation( truthLocation, shouldNotGeocode );
	}

	/**
	 * Mutates and returns the given location. Null address and POI lists are replaced with empty
	 * ones so later steps can rely on them. Each POI id is looked up in the geozone, address and
	 * metro caches in that order, and an address POI fills in the address only while it is still
	 * empty, so the first one wins. Ids found in no cache are fetched from the server unless
	 * shouldNotGeocode is set.
	 */
	@Nullable
	private Location getTruthLocation( @NonNull final Location truthLocation, boolean shouldNotGeocode ) {

		if ( truthLocation.getAddressDetails() == null )
			truthLocation.setAddressDetails( new Address() );

		if ( truthLocation.getPoiIds() == null )
			truthLocation.setPoiIds( new ArrayList<String>() );

		for ( final String poiId : truthLocation.getPoiIds() ) {
			if ( mGeozones.getById( poiId ) != null ) {
				continue;
			}

			final Poi address = mAddresses.getById( poiId );
			if ( address != null ) {
				if ( truthLocation.getAddressDetails().isEmpty() &&
						address.getAttributes().getAddressDetails() != null ) {
					truthLocation.setAddressDetails( address.getAttributes().getAddressDetails().copy() );
				}
				continue;
			}

			if ( mMetros.getById( poiId ) != null ) {
				continue;
			}

			if ( shouldNotGeocode ) {
				continue;
			}

			getPoi( poiId, truthLocation );
		}

		// Reverse geocoding runs only when no POI supplied an address; a null GeoObject leaves the
		// empty Address in place.
		if ( !shouldNotGeocode ) {
			if ( truthLocation.getAddressDetails().isEmpty() ) {
				final GeoObject geoObject = mGeos.getGeoObject(
						truthLocation.getLatitude(),
						truthLocation.getLongitude()
				);
				if ( geoObject != null ) {
					truthLocation.getAddressDetails().set( geoObject );
				}
			}
		}

		return truthLocation;
	}

	/**
	 * Makes a blocking Retrofit call. Any exception, such as a network error or a null subtype
	 * code reaching the switch, is caught and ignored, leaving the location without that POI.
	 */
	private void getPoi( final String id, final Location truthLocation ) {
		Response<Poi> response;
		try {
			response = getMMtsRegisteredClient().poiApi.getPoiSync( id ).execute();
			if ( response != null ) {
				final Poi poi = response.body();
				if ( poi != null ) {
					// Each fetched POI is added to its matching cache so later locations reuse it;
					// subtypes other than these three are dropped.
					switch ( poi.getSubTypeCode() ) {
						case METRO:
							mMetros.add( poi );
							break;
						case ADDRESS:
							if ( truthLocation.getAddressDetails().isEmpty() &&
									poi.getAttributes().getAddressDetails() != null ) {
								truthLocation.setAddressDetails( poi.getAttributes().getAddressDetails().copy() );
							}
							mAddresses.add( poi );
							break;
						case ZONE:
							mGeozones.add( poi );
					}
				}
			}
		} catch ( Exception ignored ) {
		}
	}

	@Nullable
	public Location getByUserId( @NonNull final String userId ) {
		return mLocations.get( userId );
	}

	/**
	 * first is null only for the pair LocationsHttpErrorFunction produces on a 404, and that pair
	 * counts as true in the sync result.
	 */
	@SuppressWarnings( "@NonNull" )
	final Boolean refreshLocationFor( final Pair<ContactInfo, ArrayList<Location>> pair ) {
		final Boolean result;
		if ( pair.first == null ) {
			// the server has no location for the contact
			result = true;
		} else {
			final Location truthLocation = getTruthLocation( pair.second, false );
			result = refreshLocation( getByUserId( pair.first.getId() ), truthLocation );
		}
		return result;
	}

	/**
	 * Deletes every cached row along with its cascade and empties the map, so a cleared repository
	 * keeps no stored locations.
	 */
	@Override
	public void onClear() {
		for ( final Location location : mLocations.values() ) {
			location.deleteCascade();
		}

		mLocations.clear();
	}

	/**
	 * There are four cases. A local entry with no truth deletes the row, drops it from the map and
	 * returns true. Neither present returns false. No local entry stores and saves the truth and
	 * returns true. Otherwise localLocation.update decides. For example, a contact whose server
	 * location vanished returns true once, then false on the next sync because the map no longer
	 * holds it.
	 */
	public boolean refreshLocation( @Nullable final Location localLocation, @Nullable final Location truthLocation ) {
		if ( truthLocation == null ) {
			if ( localLocation != null ) {
				localLocation.deleteCascade();
				synchronized ( getMLock() ) {
					mLocations.remove( localLocation.getUserId() );
				}
				return true;
			} else {
				return false;
			}
		}

		if ( localLocation == null ) {
			synchronized ( getMLock() ) {
				mLocations.put( truthLocation.getUserId(), truthLocation );
			}

			truthLocation.saveCascade();
			return true;
		}

		return localLocation.update( truthLocation );
	}

	/**
	 * Each location the server emits is merged against the current cache entry for that user,
	 * emitting the refreshLocation result.
	 */
	public Observable<Boolean> updateCurrentLocationFromServer( final String userId ) {
		return getMMtsRegisteredClient().locatorApi
				.getContactLocationsActionsGetCurrentLocation( userId )
				.map( location -> refreshLocation( getByUserId( userId ), location ) );
	}

	/**
	 * A background call always syncs; a foreground call returns false without any request while
	 * the last-update value is under UPDATE_TIME_INTERVAL.
	 */
	public Observable<Boolean> updatingAll( boolean isActionForeground ) {
		if ( isActionForeground && getLastUpdateTime() < UPDATE_TIME_INTERVAL ) {
			return Observable.just( false );
		}

		return syncWithServerObservable();
	}

	/**
	 * Синхронизировать местоположения контактов с сервером
	 */
	public Observable<Boolean> syncWithServerObservable() {
		// A null contact list becomes an empty Maybe and then an empty list, so the sync still
		// completes: toList yields an empty list and LocationsAnyTrueFunction returns false. The
		// lookup and network work run on the io scheduler.
		return Maybe.fromCallable( () -> ContactsInfoKt.getAllVisibleBlocking( mUsers, StatusEnum.APPROVED ) )
				.defaultIfEmpty( Collections.emptyList() )
				.toObservable()
				.subscribeOn( Schedulers.io() )
				.flatMap( new GetLocations( this ) );
	}

	/**
	 * Holds the repository so the per-contact pipeline can reach its client and merge methods.
	 */
	private static class GetLocations
			implements Function<List<ContactInfo>, ObservableSource<Boolean>> {

		@NonNull
		private final Locations locations;

		GetLocations( @NonNull final Locations locations ) {
			this.locations = locations;
		}

		@Override
		public ObservableSource<Boolean> apply( final List<ContactInfo> contacts ) {
			// loads the last location of every contact and reports whether any of them changed
			final LocationsContactLocationsFunction contactLocationsFunction = new LocationsContactLocationsFunction( locations );
			// Requests are deferred so each starts only when flatMap subscribes to it. A 404
			// becomes an empty pair, while any other error is converted and fails the whole sync.
			// For example, results of false, true and false reduce to true.
			return Observable.just( contacts )
					.flatMapIterable( LocationsListFunction.INSTANCE )
					.flatMap( contact -> Observable.defer( () -> contactLocationsFunction.apply( contact ) )
							.map( contactLocations ->
									new Pair<ContactInfo, ArrayList<Location>>( contact, contactLocations ) )
							.onErrorResumeNext( LocationsHttpErrorFunction.INSTANCE ) )
					.map( locations::refreshLocationFor )
					.toList()
					.map( new LocationsAnyTrueFunction( locations ) )
					.toObservable();
		}
	}
}
