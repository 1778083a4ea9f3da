/*
 * Gson model of one visited place: coordinates, name, address details, visit count, duration,
 * point-of-interest ids and last visit time. Only the count and the coordinates have getters here,
 * and every field stays null when its key is absent from the JSON.
 */
package ru.telvolin.search.data.models.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.telvolin.search.data.models.address.Address;

public class VisitedLocation {
    @Expose
    @SerializedName("latitude")
    private Double mLatitude = null;
    @Expose
    @SerializedName("longitude")
    private Double mLongitude = null;
    @Expose
    @SerializedName("name")
    private String mName = null;
    /**
     * Uses the Address type from the address package, not the geocoding Address.
     */
    @Expose
    @SerializedName("addressDetails")
    private Address mAddressDetails = null;
    @Expose
    @SerializedName("count")
    private Integer mCount = null;
    @Expose
    @SerializedName("duration")
    private Integer mDuration = null;
    @Expose
    @SerializedName("poiIds")
    private List<String> mPoiIds = null;
    /**
     * Kept as the raw JSON string and not parsed into a time value here.
     */
    @Expose
    @SerializedName("lastVisitTime")
    private String mLastVisitTime = null;

    /**
     * Empty constructor; Gson fills the fields by reflection afterwards.
     */
    public VisitedLocation() {
    }

    public Integer getCount() {
        return mCount;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }
}
