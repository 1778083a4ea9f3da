/*
 * Flat-map step that ignores its input and uploads the item held since construction as JSON,
 * through putPoi under that item's id.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.poi.Poi;

class PutPoi implements Function {
    private final Pois owner;
    private final Poi item;
    PutPoi(Pois pois, Poi poi){
        owner = pois;
        item = poi;
    }
    @Override
    public Object apply(Object res) {
        return owner.getMMtsRegisteredClient().poiApi.putPoi(item.getPoiId(), item.getAsJsonObject());
    }
}
