/*
 * Gson target for a feature's geometry. The coordinates are untyped because they hold either one
 * number pair or a list of pairs, and callers check element types before casting.
 */
package ru.telvolin.search.data.models.geo.feature.geometry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Geometry {
    @Expose
    @SerializedName("coordinates")
    private ArrayList<Object> mCoordinates = null;
    @Expose
    @SerializedName("type")
    private String mType = null;

    public ArrayList<Object> getCoordinates() {
        return mCoordinates;
    }
}
