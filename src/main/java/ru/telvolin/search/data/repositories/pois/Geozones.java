/*
 * Keeps geozone POIs of subtype ZONE and adds an editing workflow around them. A new geozone is
 * drafted by createNewPoi, which also starts an empty rule list; creatingGeozone then posts the
 * draft and those rules in one request, stores the returned POI and clears both drafts. An
 * existing geozone is edited through the object from createChangeablePoi, read back with
 * getChangeablePoi. getByUser and getNewRules link geozones to contacts through Rules and
 * ContactsInfo.
 */
package ru.telvolin.search.data.repositories.pois;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.data.models.address.Address;
import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.poi.SubTypeCodeEnum;
import ru.telvolin.search.data.models.poi.attributes.Attributes;
import ru.telvolin.search.data.models.poi.geopoint.Geopoint;
import ru.telvolin.search.data.models.poi.geopoint.GeopointTypeEnum;
import ru.telvolin.search.data.models.poi.geopoint.geometry.Geometry;
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum;
import ru.telvolin.search.data.models.poi.geopoint.properties.Properties;
import ru.telvolin.search.data.models.rule.Rule;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfoKt;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

public class Geozones extends Pois {

    /**
     * Result of copy() on a stored geozone, held for editing; getChangeablePoi hands it out only
     * for its own id.
     */
    private Poi mChangeablePoi = null;
    /**
     * Draft geozone and its rules from createNewPoi until clearNewPoi or a successful
     * creatingGeozone resets them.
     */
    private Poi mNewPoi = null;
    private ArrayList<Rule> mNewRules = null;

    public Geozones(LocalData localData, MtsRegisteredClient mtsRegisteredClient) { super(localData, mtsRegisteredClient, SubTypeCodeEnum.ZONE); }

    public void clearNewPoi() {
        mNewPoi = null;
        mNewRules = null;
    }

    /**
     * An unknown id returns null and also drops any earlier changeable POI.
     */
    public Poi createChangeablePoi(String poiId) {
        mChangeablePoi = getById(poiId);
        if (mChangeablePoi != null) {
            mChangeablePoi = mChangeablePoi.copy();
        }
        return mChangeablePoi;
    }

    /**
     * Defaults: a Point geometry with an empty coordinate list, radius 250 in its properties, the
     * home icon, an empty address and an empty name; the draft rule list is reset too.
     */
    public Poi createNewPoi() {
        mNewRules = new ArrayList<>();
        Geometry geometry = new Geometry();
        geometry.setType(GeometryTypeEnum.Point);
        geometry.setCoordinates(new ArrayList<>());
        Properties properties = new Properties();
        properties.setRadius(250);
        Geopoint geopoint = new Geopoint();
        geopoint.setType(GeopointTypeEnum.Feature);
        geopoint.setGeometry(geometry);
        geopoint.setProperties(properties);
        Address address = new Address();
        Attributes attributes = new Attributes();
        attributes.setIcon(Attributes.Icons.ic_home);
        attributes.setColor("#C2185B");
        attributes.setAddressDetails(address);
        mNewPoi = new Poi();
        mNewPoi.setSubTypeCode(mSubTypeCode);
        mNewPoi.setGeopoint(geopoint);
        mNewPoi.setAttributes(attributes);
        mNewPoi.setName("");
        return mNewPoi;
    }

    /**
     * Needs createNewPoi first, since mNewPoi and mNewRules are read here. The body is {"poi":
     * ..., "rules": [...]}; on success each draft rule gets the new POI id as its geofence id, the
     * POI is stored and both drafts are cleared.
     */
    public Observable<Poi> creatingGeozone(final Rules rules) {
        JsonObject requestBody = new JsonObject();
        requestBody.add("poi", mNewPoi.getAsJsonObject());
        JsonArray array = new JsonArray();
        for (Rule rule : mNewRules) {
            array.add(rule.getAsJsonObject());
        }
        requestBody.add("rules", array);
        return getMMtsRegisteredClient().poiApi.postPoiMonitoringRules(requestBody).map(jsonObject -> {
            Poi poi = Poi.create(jsonObject.getAsJsonObject("poi"));
            mNewPoi = null;
            rules.update(jsonObject, mNewRules, poi.getPoiId());
            if (mNewRules != null) {
                for (Rule rule : mNewRules) {
                    rule.setGeofenceId(poi.getPoiId());
                }
            }
            mNewRules = null;
            add(poi);
            return poi;
        });
    }

    /**
     * Skips rules without a geofence id and ids not held here; the contains check keeps a geozone
     * once when several rules point to it.
     */
    public List<Poi> getByUser(ContactInfo contactInfo, Rules rules) {
        List<Poi> out = new ArrayList<>();
        for (Rule rule : rules.getByUserId(contactInfo.getId())) {
            String geofenceId = rule.getGeofenceId();
            if (geofenceId == null) continue;
            Poi poi = getById(geofenceId);
            if (poi != null && !out.contains(poi)) {
                out.add(poi);
            }
        }
        return out;
    }

    public Poi getChangeablePoi(String poiId) {
        if (mChangeablePoi != null && mChangeablePoi.getPoiId().equals(poiId)) {
            return mChangeablePoi;
        }
        return null;
    }

    public Poi getNewPoi() { return mNewPoi; }

    /**
     * Синхронизировать геозоны с сервером
     */
    public Observable<Boolean> syncWithServerObservable() {
        return updatingAll(false);
    }

    /**
     * Drops draft rules whose user id no longer resolves to a contact, keeping rules without a
     * user id. It walks from the end so removing index i does not shift elements still to visit.
     * Returns null when no draft exists.
     */
    public ArrayList<Rule> getNewRules(ContactsInfo contacts) {
        if (mNewRules != null) {
            for (int i = mNewRules.size() - 1; i != -1; i--) {
                Rule rule = mNewRules.get(i);
                if (rule.getUserId() != null) {
                    ContactInfo contactInfo = ContactsInfoKt.getByIdBlocking(contacts, rule.getUserId(), true);
                    if (contactInfo == null) {
                        mNewRules.remove(i);
                    }
                }
            }
        }
        return mNewRules;
    }

}
