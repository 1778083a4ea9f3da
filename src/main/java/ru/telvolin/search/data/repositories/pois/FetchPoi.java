/*
 * Flat-map step that requests the emitted Poi from the server by its id, through the poiApi of the
 * owner's registered client.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.poi.Poi;

public class FetchPoi implements Function {
    private Pois owner;
    FetchPoi(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object model) {
        Poi poi = (Poi) model;
        return owner.getMMtsRegisteredClient().poiApi.getPoi(poi.getPoiId());
    }
}
