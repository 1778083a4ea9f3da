/*
 * Descriptive part of a feature. GeoObject takes its name as display text and compares its type
 * against each address type to pick the object's name. The addresses list may be null when absent
 * from the JSON.
 */
package ru.telvolin.search.data.models.geo.feature.properties;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.telvolin.search.data.models.geo.feature.properties.address.Address;

public class Properties {
    @Expose
    @SerializedName("address")
    private ArrayList<Address> mAddresses = null;
    @Expose
    @SerializedName("name")
    private String mName = null;
    @Expose
    @SerializedName("dataType")
    private String mDataType = null;
    @Expose
    @SerializedName("type")
    private String mType = null;

    public ArrayList<Address> getAddresses() {
        return mAddresses;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
