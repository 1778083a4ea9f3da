/*
 * Applies one Poi from the server to the matching local copy under the owner's lock and emits
 * whether the result counts as a change. It throws Disactivated when local data is not activated.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.Disactivated;

class UpdatePoi implements Function {
    private final Pois owner;
    UpdatePoi(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object poiData) throws Exception {
        Boolean res = false;
        Poi item = (Poi) poiData;
        synchronized (owner.getMLock()) {
            if (!owner.getMLocalData().isActivated()) {
                throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
            }
            Poi poi = owner.getById(item.getPoiId());
            // A Poi with no local copy also yields true; otherwise the result is what update
            // returns.
            if (poi == null || poi.update(item)) {
                res = true;
            }
        }
        return res;
    }
}
