/*
 * Map step that appends the emitted Poi to the owner's shared list under its lock, saves it with
 * saveCascade, and emits the same object.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.poi.Poi;

public class AddPoi implements Function {
    private Pois owner;
    AddPoi(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object model) {
        Poi poi = (Poi) model;
        synchronized (owner.getMLock()) {
            owner.mPois.add(poi);
        }
        // Saving runs outside the lock, so only the list append is serialized.
        poi.saveCascade();
        return model;
    }
}
