/*
 * Holds a Gson-parsed geocoding or routing reply and turns its features into either a list of
 * GeoObject or a route of coordinate pairs. getGeoObjects keeps only objects that are not empty.
 * getRoute collects points only when the result flag is true. Both return a new list that may be
 * empty, never null.
 */
package ru.telvolin.search.data.models.geo;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.telvolin.search.data.models.geo.feature.Feature;
import ru.telvolin.search.data.models.geo.feature.geometry.Geometry;

public class GeoResponse {
    @Expose
    @SerializedName("features")
    private ArrayList<Feature> mFeatures = null;
    @Expose
    @SerializedName("result")
    private Boolean mResult = null;
    @Expose
    @SerializedName("message")
    private String mMessage = null;

    public ArrayList<GeoObject> getGeoObjects() {
        ArrayList<GeoObject> geoObjects = new ArrayList<GeoObject>();

        // With no features array, the caller gets an empty list.
        if (mFeatures == null) {
            return geoObjects;
        }

        for (Feature feature: mFeatures) {
            GeoObject geoObject = new GeoObject(feature);
            // Features that yield no name or text are dropped, so the list can be shorter than the
            // features array.
            if (!geoObject.isEmpty()) {
                geoObjects.add(geoObject);
            }
        }

        return geoObjects;
    }

    public String getMessage() {
        return mMessage;
    }

    public Boolean getResult() {
        return mResult;
    }

    public JsonArray getRoute() {
        JsonArray route = new JsonArray();

        // A null or false result yields an empty route even when features are present.
        if (mResult == null || !mResult) {
            return route;
        }

        if (mFeatures == null) {
            return route;
        }

        for (Feature feature: mFeatures) {
            if (feature == null) {
                continue;
            }
            Geometry geometry = feature.getGeometry();
            if (geometry == null || geometry.getCoordinates() == null || geometry.getCoordinates().size() == 0) {
                continue;
            }
            // A Double as the first element marks the geometry as a single point. Otherwise the
            // coordinates are read as a list of points.
            if (geometry.getCoordinates().get(0) instanceof Double) {
                // A single point with more than two elements, or with a second element that is not
                // a Double, is skipped.
                if (geometry.getCoordinates().size() > 2 || !(geometry.getCoordinates().get(1) instanceof Double)) {
                    continue;
                } else {
                    Double latitude = (Double) geometry.getCoordinates().get(1);
                    Double longitude = (Double) geometry.getCoordinates().get(0);
                    // Output pairs put latitude first, reversing the input order: [37.6, 55.7]
                    // becomes [55.7, 37.6].
                    JsonArray coordinates = new JsonArray();
                    coordinates.add(latitude);
                    coordinates.add(longitude);
                    route.add(coordinates);
                }
            } else {
                for (Object geometryCoordinate: geometry.getCoordinates()) {
                    if (!(geometryCoordinate instanceof ArrayList<?>)) {
                        continue;
                    }
                    ArrayList<?> coordinate = (ArrayList<?>) geometryCoordinate;
                    // Entries that are not pairs of Double values are skipped one by one, so one
                    // bad point does not drop the rest of the line.
                    if (coordinate.size() != 2 || !(coordinate.get(0) instanceof Double) || !(coordinate.get(1) instanceof Double)) {
                        continue;
                    }
                    Double latitude = (Double) coordinate.get(1);
                    Double longitude = (Double) coordinate.get(0);
                    JsonArray coordinates = new JsonArray();
                    coordinates.add(latitude);
                    coordinates.add(longitude);
                    route.add(coordinates);
                }
            }
        }

        return route;
    }
}
