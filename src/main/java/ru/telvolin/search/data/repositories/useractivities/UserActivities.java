/*
 * Builds a user-activity record from a JSON string, holds its two id strings plus lists of
 * Identifier and Teledata objects, and turns it back into JSON. createUserActivities parses the
 * text twice: once through Gson into the object itself for the scalar fields, then as a raw
 * JsonObject whose "identifiers" and "teledata" arrays are converted element by element and
 * installed through the setters. getAsJsonObject writes the same four keys back, so parsed data
 * round-trips, and deleteCascade walks both lists, which must be non-null before it runs.
 */
package ru.telvolin.search.data.repositories.useractivities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.data.models.activities.identifier.Identifier;
import ru.telvolin.search.data.models.activities.teledata.Teledata;

public class UserActivities {
    private String deviceApplicationId = null;
    private String requesterUserId = null;
    private List<Identifier> mIdentifiers = null;
    private List<Teledata> mTeledatas = null;

    public static UserActivities createUserActivities(String strData) {
        GsonBuilder bldr = new GsonBuilder();
        // This Gson instance skips fields marked final, transient or static. None of the four
        // fields here has those modifiers, so all of them take part in the first pass.
        bldr.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = bldr.create();

        // создаем основной объект
        Object obj = gson.fromJson(strData, UserActivities.class);
        // Only deviceApplicationId and requesterUserId can be filled by this pass, because the
        // JSON keys "identifiers" and "teledata" differ from the field names mIdentifiers and
        // mTeledatas. strData must hold a JSON object for this and the following steps to succeed.
        UserActivities notificationResponse = UserActivities.class.cast(obj);
        // парсими основной объект и извлекаем каждый identifier
        Gson gs = new Gson();
        Object obj1 = gs.fromJson(strData, JsonObject.class);
        JsonObject jobj1 = JsonObject.class.cast(obj1);
        ArrayList<Identifier> identifiers = new ArrayList<Identifier>();
        JsonElement je0 = jobj1.get("identifiers");
        // A missing key, or one that is not an array, leaves an empty list rather than null, so
        // both lists are non-null when this method returns. Each array element must itself be an
        // object, or getAsJsonObject throws.
        if (je0 != null && je0.isJsonArray()) {
            for (JsonElement str1 : je0.getAsJsonArray()) {
                obj = gson.fromJson(str1.getAsJsonObject(), Identifier.class);
                identifiers.add(Identifier.class.cast(obj));
            }
        }
        // Replaces whatever list the first pass may have set, so the element-by-element result is
        // what the caller sees.
        notificationResponse.setIdentifiers(identifiers);

        JsonElement je1 = jobj1.get("teledata");
        ArrayList<Teledata> teledatas = new ArrayList<Teledata>();
        if (je1 != null && je1.isJsonArray()) {
            for (JsonElement str1 : je1.getAsJsonArray()) {
                obj = gson.fromJson(str1.getAsJsonObject(), Teledata.class);
                teledatas.add(Teledata.class.cast(obj));
            }
        }
        notificationResponse.setTeledata(teledatas);

        return notificationResponse;
    }

    /**
     * Creates the list on first use and then appends to it; a null argument only ensures the list
     * exists. Because setIdentifiers keeps the caller's list by reference, elements appended here
     * also appear in that caller's list.
     */
    public void addIdentifiers(List<Identifier> list) {
        if (mIdentifiers == null) {
            mIdentifiers = new ArrayList<>();
        }
        if (list != null) {
            mIdentifiers.addAll(list);
        }
    }

    public void addTeledata(List<Teledata> list) {
        if (mTeledatas == null) {
            mTeledatas = new ArrayList<>();
        }
        if (list != null) {
            mTeledatas.addAll(list);
        }
    }

    /**
     * Identifiers are deleted before teledata. On an instance where neither the setters nor the
     * add methods have run, a list is still null and this loop throws NullPointerException.
     */
    public void deleteCascade() {
        for (ru.telvolin.search.data.models.activities.identifier.Identifier identifier : mIdentifiers) {
            identifier.delete();
        }

        for (ru.telvolin.search.data.models.activities.teledata.Teledata teledata : mTeledatas) {
            teledata.deleteCascade();
        }
    }

    /**
     * Keys with null values are omitted, while an empty list still yields an empty array. For
     * example, parsing {"deviceApplicationId":"a"} and then calling this method gives
     * {"deviceApplicationId":"a","identifiers":[],"teledata":[]}.
     */
    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (deviceApplicationId != null) {
            jo.addProperty("deviceApplicationId", deviceApplicationId);
        }
        if (requesterUserId != null) {
            jo.addProperty("requesterUserId", requesterUserId);
        }

        if (mIdentifiers != null) {
            JsonArray ja_identifiers = new JsonArray();
            for (Identifier identifier : mIdentifiers) {
                ja_identifiers.add(identifier.getAsJsonObject());
            }
            jo.add("identifiers", ja_identifiers);
        }

        if (mTeledatas != null) {
            JsonArray ja_teledata = new JsonArray();
            for (Teledata teledata : mTeledatas) {
                ja_teledata.add(teledata.getAsJsonObject());
            }
            jo.add("teledata", ja_teledata);
        }

        return jo;
    }

    public String getDeviceApplicationId() {
        return deviceApplicationId;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this object.
     */
    public List<Identifier> getIdentifiers() {
        return mIdentifiers;
    }

    public String getRequesterUserId() {
        return requesterUserId;
    }

    public List<Teledata> getTeledata() {
        return mTeledatas;
    }

    public void setDeviceApplicationId(String _deviceApplicationId) {
        deviceApplicationId = _deviceApplicationId;
    }

    public void setIdentifiers(List<Identifier> _identifiers) {
        mIdentifiers = _identifiers;
    }

    public void setRequesterUserId(String _requesterUserId) {
        requesterUserId = _requesterUserId;
    }

    public void setTeledata(List<Teledata> _teledata) {
        mTeledatas = _teledata;
    }
}
