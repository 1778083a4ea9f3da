/*
 * Reduces a sync's per-contact refresh results to one flag: it returns true at the first true
 * value, otherwise records the update time and returns false.
 */
package ru.telvolin.search.data.repositories.locations;

import io.reactivex.functions.Function;

import java.util.List;

class LocationsAnyTrueFunction implements Function<List<Boolean>, Boolean> {

	private final Locations locations;

	LocationsAnyTrueFunction(final Locations locations) {
		this.locations = locations;
	}

	@Override
	public Boolean apply(final List<Boolean> values) {
		for (Boolean value : values) {
			if (value) {
				return true;
			}
		}

		// An empty list, as when there are no contacts, also reaches this point.
		this.locations.setLastUpdateTime();
		return false;
	}
}
