/*
 * Holds the limits of a billing plan as Gson reads them from JSON. The three limit getters return
 * the Integer as stored, so a missing key yields null and callers must check for it.
 * Invisible-mode support turns null into false.
 */
package ru.telvolin.search.data.models.billing.attributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {
    @Expose
    @SerializedName("maxDependantPersonCount")
    private Integer mMaxDependantPersonCount = null;
    @Expose
    @SerializedName("maxContactCount")
    private Integer mMaxContactCount = null;
    @Expose
    @SerializedName("locationHistoryStoragePeriod")
    private Integer mLocationHistoryStoragePeriod = null;
    /**
     * Public with no getter, and starts at 0 rather than null, unlike the other limits.
     */
    @Expose
    @SerializedName("callHistoryStoragePeriod")
    public Integer callHistoryStoragePeriod = 0;
    @Expose
    @SerializedName("invisibleModeSupported")
    private Boolean mInvisibleModeSupported = null;

    public Integer getLocationHistoryStoragePeriod() {
        return mLocationHistoryStoragePeriod;
    }

    public Integer getMaxContactCount() {
        return mMaxContactCount;
    }

    public Integer getMaxDependantPersonCount() {
        return mMaxDependantPersonCount;
    }

    public Boolean isInvisibleModeSupported() {
        return null == mInvisibleModeSupported ? false : mInvisibleModeSupported;
    }
}
