/*
 * Base repository for one POI subtype, mirroring the server's POIs in an in-memory list and the
 * local ActiveAndroid database. The constructor loads stored rows of its subtype and prepares the
 * search body used by updatingAll. Create, change and delete calls go to poiApi first and touch
 * the list and database only in their response handlers, under the shared lock from
 * BasicCollection. updatingAll replaces everything held with the server's result, while updating
 * refreshes one POI in place.
 */
package ru.telvolin.search.data.repositories.pois;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.poi.SubTypeCodeEnum;
import ru.telvolin.search.data.models.poi.TypeCodeEnum;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

public abstract class Pois extends BasicCollection {
    /**
     * Threshold for getLastUpdateTime(): when a caller asks for time reducing and the value is
     * below it, updating and updatingAll emit false without a request.
     */
    private static final int UPDATE_TIME_INTERVAL = 5;

    /**
     * Most methods read or change this list under getMLock(); getAll hands out a new list instead
     * of this one.
     */
    public final List<Poi> mPois = new ArrayList<>();
    public final SubTypeCodeEnum mSubTypeCode;
    /**
     * Built once in the constructor, for example {"types":["USER"],"subTypes":["ZONE"]} for
     * Geozones.
     */
    private final JsonObject mUpdateAllBody;

    public Pois(LocalData localData, MtsRegisteredClient mtsRegisteredClient, SubTypeCodeEnum subTypeCode){
        super(localData, mtsRegisteredClient);
        mSubTypeCode = subTypeCode;
        List<Poi> pois = new Select().from(Poi.class).where("subTypeCode = ?", mSubTypeCode.name()).execute();
        if (pois != null) {
            mPois.addAll(pois);
        }
        // Gives each loaded geometry an empty coordinate list where the stored one is null.
        for (Poi poi : mPois) {
            if (poi.getGeopoint() != null && poi.getGeopoint().getGeometry() != null) {
                if (poi.getGeopoint().getGeometry().getCoordinates() == null) {
                    poi.getGeopoint().getGeometry().setCoordinates(new ArrayList<>());
                }
            }
        }
        mUpdateAllBody = new JsonObject();
        JsonArray types = new JsonArray();
        types.add(TypeCodeEnum.USER.name());
        mUpdateAllBody.add("types", types);
        JsonArray subTypes = new JsonArray();
        subTypes.add(subTypeCode.name());
        mUpdateAllBody.add("subTypes", subTypes);
    }

    /**
     * POIs with address details sort first: when either lacks them, Boolean.compare(false, true)
     * is -1, so the one with an address comes first, and two without tie. Otherwise their toString
     * values are compared.
     */
    public static void sortByName(List<Poi> list) {
        Collections.sort(list, (poi1, poi2) -> {
            boolean noAddress1 = poi1.getAttributes() == null || poi1.getAttributes().getAddressDetails() == null;
            boolean noAddress2 = poi2.getAttributes() == null || poi2.getAttributes().getAddressDetails() == null;
            if (noAddress1 || noAddress2) {
                return Boolean.compare(noAddress1, noAddress2);
            }
            String fullAddressName_1 = poi1.toString();
            String fullAddressName_2 = poi2.toString();
            return fullAddressName_1.compareTo(fullAddressName_2);
        });
    }

    /**
     * Ignored unless local data is activated, the subtype matches this repository and no POI with
     * the same id is held; only then is it listed and persisted by saveCascade.
     */
    public void add(Poi poi) {
        synchronized (getMLock()) {
            if (getMLocalData().isActivated() && poi.getSubTypeCode() == mSubTypeCode) {
                Poi existingPoi = getById(poi.getPoiId());
                if (existingPoi == null) {
                    mPois.add(poi);
                    poi.saveCascade();
                }
            }
        }
    }

    /**
     * On a failed put, the POI is fetched again through updating so the held copy matches the
     * server, then the original error is passed on. On success the response is written into the
     * held POI with the same id and saved, or added if none is held.
     */
    public Observable<Poi> changing(Poi poi) {
        return getMMtsRegisteredClient().poiApi.putPoi(poi.getPoiId(), poi.getAsJsonObject())
                .onErrorResumeNext((Throwable throwable) -> updating(false, poi).flatMap(aBoolean -> Observable.error(throwable)))
                .map(result -> {
                    Poi createdPoi = Poi.create(result.getAsJsonObject());
                    synchronized (getMLock()) {
                        Poi existingPoi = createdPoi != null ? getById(createdPoi.getPoiId()) : null;
                        if (existingPoi != null) {
                            existingPoi.set(result.getAsJsonObject());
                            existingPoi.save();
                        } else {
                            add(createdPoi);
                        }
                    }
                    return createdPoi;
                });
    }

    /**
     * The stored POI is built from the server's response, not from the argument.
     */
    public Observable<Poi> creating(Poi poi) {
        return getMMtsRegisteredClient().poiApi.postPoi(poi.getAsJsonObject())
                .map(result -> {
                    Poi createdPoi = Poi.create(result.getAsJsonObject());
                    if (createdPoi != null) {
                        add(createdPoi);
                    }

                    return createdPoi;
                });
    }

    /**
     * Removal uses equals on the passed object after the server call succeeds; database rows are
     * deleted only when it was in the list. The argument is emitted either way.
     */
    public Observable<Poi> deleting(Poi poi) {
        return getMMtsRegisteredClient().poiApi.deletePoi(poi.getPoiId()).map(resultDeletePoi -> {
            synchronized (getMLock()) {
                boolean result = mPois.remove(poi);
                if (result) {
                    poi.deleteCascade();
                }
                return poi;
            }
        });
    }

    public List<Poi> getAll() {
        synchronized (getMLock()) {
            return new ArrayList<>(mPois);
        }
    }

    public Poi getById(String id) {
        synchronized (getMLock()) {
            for (int i = 0; i < mPois.size(); i++) {
                Poi poi = mPois.get(i);
                if (poi.getPoiId().equals(id)) {
                    return poi;
                }
            }
            return null;
        }
    }

    public Poi getByName(String name) {
        synchronized (getMLock()) {
        for (int i = 0; i < mPois.size(); i++) {
            Poi poi = mPois.get(i);
            if (poi.getName().equals(name)) {
                return poi;
            }
        }
        }
        return null;
    }

    @Override
    public void onClear() {
        for (Poi poi: mPois) poi.deleteCascade();
        mPois.clear();
    }

    /**
     * Fetches one POI and overwrites the held one with the same id; a POI not held here is not
     * added, and true is emitted in both cases.
     */
    public Observable<Boolean> updating(boolean withTimeReducing, Poi oldPoiObject) {
        if (withTimeReducing && getLastUpdateTime() < UPDATE_TIME_INTERVAL) {
            return Observable.just(false);
        } else {
            return getMMtsRegisteredClient().poiApi.getPoi(oldPoiObject.getPoiId())
                .onErrorResumeNext((Throwable throwable) -> Observable.error(throwable))
                .map(getPoi -> {
                    Poi updatedPoi = Poi.create(getPoi.getAsJsonObject());
                    synchronized (getMLock()) {
                        Poi existingPoi = updatedPoi != null ? getById(updatedPoi.getPoiId()) : null;
                        if (existingPoi != null) {
                            existingPoi.set(getPoi.getAsJsonObject());
                            existingPoi.save();
                        }
                        return true;
                    }
                });
        }
    }

    /**
     * Replaces the whole subtype with the search result in two steps: the first map deletes every
     * held POI from the database and saves each new one, the second swaps the in-memory list. For
     * example, held A and B with a result of B and C leave B and C in both places.
     */
    public Observable<Boolean> updatingAll(final boolean withTimeReducing) {
        if (withTimeReducing && getLastUpdateTime() < UPDATE_TIME_INTERVAL) {
            return Observable.just(false);
        } else {
            return getMMtsRegisteredClient().poiApi.postPoiActionsSearch(mUpdateAllBody)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(throwable))
                .map(result -> {
                    List<Poi> newPois = result;
                    synchronized (getMLock()) {
                        for (Poi poi: mPois) {
                            poi.deleteCascade();
                        }
                        for (Poi poi: newPois) {
                            poi.saveCascade();
                        }
                    }
                    return newPois;
                })
                .map(newPois -> {
                    synchronized (getMLock()) {
                        mPois.clear();
                        mPois.addAll(newPois);
                        return true;
                    }
                });
        }
    }
}
