/*
 * Maps one entry of the features array, pairing its Geometry with its Properties. GeoObject and
 * GeoResponse read both getters and treat null as absent data. The type is parsed but has no
 * getter.
 */
package ru.telvolin.search.data.models.geo.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.geo.feature.geometry.Geometry;
import ru.telvolin.search.data.models.geo.feature.properties.Properties;

public class Feature {
    @Expose
    @SerializedName("geometry")
    private Geometry mGeometry = null;
    @Expose
    @SerializedName("properties")
    private Properties mProperties = null;
    @Expose
    @SerializedName("type")
    private String mType = null;

    public Geometry getGeometry() {
        return mGeometry;
    }

    public Properties getProperties() {
        return mProperties;
    }
}
