/*
 * Identity mapping used by flatMapIterable in Locations to emit the contact list one contact at a
 * time; the list itself is returned unchanged.
 */
package ru.telvolin.search.data.repositories.locations;

import io.reactivex.functions.Function;

import java.util.List;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;

final class LocationsListFunction
		implements Function<List<ContactInfo>, List<ContactInfo>> {

	static final LocationsListFunction INSTANCE = new LocationsListFunction();

	private LocationsListFunction() {
	}

	@Override
	public List<ContactInfo> apply( final List<ContactInfo> list ) throws Exception {
		return list;
	}
}
