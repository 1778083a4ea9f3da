/*
 * Maps a contact to the server request for its locations, limited to one entry and including POI
 * and address data. These are the same values as DEFAULT_LIMIT and DEFAULT_INCLUDE in Locations,
 * and the request goes through the repository's registered client.
 */
package ru.telvolin.search.data.repositories.locations;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.location.Location;

class LocationsContactLocationsFunction implements Function<ru.telvolin.search.data.models.contactinfo.ContactInfo, Observable<ArrayList<Location>>> {

	private final Locations locations;

	LocationsContactLocationsFunction(final Locations locations) {
		this.locations = locations;
	}

	@Override
	public Observable<ArrayList<Location>> apply(final ru.telvolin.search.data.models.contactinfo.ContactInfo contact) {
		return this.locations.getMMtsRegisteredClient()
				.locatorApi
				.getContactLocations(contact.getId(), "1", "POI,ADDRESS");
	}
}
