/*
 * Reconciles the owner's Poi list with a full list from the server and reports whether anything
 * changed. Under the owner's lock it first deletes local Pois whose ids are absent from the server
 * list. It then updates the matching ones and appends and saves the new ones. It throws
 * Disactivated when the owner's local data is not activated.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.Disactivated;

class SyncPois implements Function {

    private final Pois owner;

    SyncPois(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object pois) throws Exception {
        Boolean updated;
        ArrayList<Poi> data = (ArrayList<Poi>)pois;
        synchronized (owner.getMLock()) {
            if (!owner.getMLocalData().isActivated()) {
                throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
            }
            updated = false;
            // Walking backwards keeps indices valid while remove(i) shifts later elements; with
            // size 3, for example, it checks indices 2, 1 and 0.
            int i = owner.mPois.size() - 1;
            while (i != -1) {
                Poi current = owner.mPois.get(i);
                boolean hasAlive = false;
                for (Poi item : data) {
                    if (item.getPoiId().equals(current.getPoiId())) {
                        hasAlive = true;
                        break;
                    }
                }
                if (!hasAlive) {
                    current.deleteCascade();
                    owner.mPois.remove(i);
                    updated = true;
                }
                i--;
            }
            // updated becomes true for any new item, and for any existing one whose update reports
            // a change.
            ArrayList<Poi> fresh = new ArrayList<>();
            for (Poi item : data) {
                Poi old = owner.getById(item.getPoiId());
                if (old == null) {
                    fresh.add(item);
                    updated = true;
                } else if (old.update(item)) {
                    updated = true;
                }
            }
            for (Poi item : fresh) {
                owner.mPois.add(item);
                item.saveCascade();
            }
        }
        return updated;
    }
}
