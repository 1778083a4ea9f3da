/*
 * One named administrative part of a feature. Its type string, such as country or road, tells
 * GeoObject which field receives the name. The id is parsed but has no getter.
 */
package ru.telvolin.search.data.models.geo.feature.properties.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {
    @Expose
    @SerializedName("id")
    private Long mId = null;
    @Expose
    @SerializedName("name")
    private String mName = null;
    @Expose
    @SerializedName("type")
    private String mType = null;

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
