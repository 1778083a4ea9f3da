/*
 * Merges a fetched Poi into the local copy with the same id and emits that copy; with no local
 * match, the fetched Poi passes through.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.poi.Poi;

class MergePoi implements Function {
    private final Pois owner;
    MergePoi(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object model) {
        Poi poi = (Poi) model;
        Poi loc = owner.getById(poi.getPoiId());
        if (loc != null) {
            loc.update(poi);
            poi = loc;
        }
        return poi;
    }
}
