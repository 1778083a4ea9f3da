/*
 * Maps a VisitedLocation to whatever the injected Geos returns for its latitude and longitude,
 * passed in that order.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.location.VisitedLocation;
import ru.telvolin.search.data.repositories.geos.Geos;

public final class GeocodeLocation implements Function {
    /**
     * Supplied by the creator and reused for every location this instance maps.
     */
    public final Geos geos;

    public GeocodeLocation(Geos geos) {
        this.geos = geos;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        VisitedLocation location = (VisitedLocation) obj;
        return geos.geocoding(location.getLatitude(), location.getLongitude());
    }
}
