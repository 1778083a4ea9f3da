package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@Table(name = "DeviceLocationInfos")
public class DeviceLocationInfo extends Model {

    @Column(name = "posMethod")
    @SerializedName("posMethod")
    private Integer mPosMethod = null;

    @Column(name = "latitude")
    @SerializedName("latitude")
    public Double mLatitude = null;

    @Column(name = "longitude")
    @SerializedName("longitude")
    public Double mLongitude = null;

    @Column(name = "coordSystem")
    @SerializedName("coordSystem")
    private Integer mCoordSystem = null;

    @Column(name = "accuracy")
    @SerializedName("accuracy")
    private Integer mAccuracy = null;

    @Column(name = "direction")
    @SerializedName("direction")
    private Double mDirection = null;

    @Column(name = "altitude")
    @SerializedName("altitude")
    private Double mAltitude = null;

    @Column(name = "speed")
    @SerializedName("speed")
    private Double mSpeed = null;

    @Column(name = "gnssSateliteCount")
    @SerializedName("gnssSateliteCount")
    private Integer mGnssSateliteCount = null;

    @Column(name = "gnssHDOP")
    @SerializedName("gnssHDOP")
    private Double mGnssHDOP = null;

    public DeviceLocationInfo() {
    }

    public Integer getAccuracy() {
        return mAccuracy;
    }

    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (mPosMethod != null)
            jo.addProperty("posMethod", mPosMethod);
        if (mLatitude != null)
            jo.addProperty("latitude", mLatitude);
        if (mLongitude != null)
            jo.addProperty("longitude", mLongitude);
        if (mCoordSystem != null)
            jo.addProperty("coordSystem", mCoordSystem);
        if (mAccuracy != null)
            jo.addProperty("accuracy", mAccuracy);
        if (mDirection != null)
            jo.addProperty("direction", mDirection);
        if (mAltitude != null)
            jo.addProperty("altitude", mAltitude);
        if (mSpeed != null)
            jo.addProperty("speed", mSpeed);
        if (mGnssSateliteCount != null)
            jo.addProperty("gnssSateliteCount", mGnssSateliteCount);
        if (mGnssHDOP != null)
            jo.addProperty("gnssHDOP", mGnssHDOP);
        return jo;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public Integer getPosMethod() {
        return mPosMethod;
    }

    public boolean isEmpty() {
        return  mPosMethod == null || mLatitude == null || mLongitude == null;
    }

    public void setAccuracy(Integer mAccuracy) {
        this.mAccuracy = mAccuracy;
    }

    public void setAltitude(Double mAltitude) {
        this.mAltitude = mAltitude;
    }

    public void setCoordSystem(Integer mCoordSystem) {
        this.mCoordSystem = mCoordSystem;
    }

    public void setDirection(Double mDirection) {
        this.mDirection = mDirection;
    }

    public void setGnssHDOP(Double mGnssHDOP) {
        this.mGnssHDOP = mGnssHDOP;
    }

    public void setGnssSateliteCount(Integer mGnssSateliteCount) {
        this.mGnssSateliteCount = mGnssSateliteCount;
    }

    public void setLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setPosMethod(Integer mPosMethod) {
        this.mPosMethod = mPosMethod;
    }

    public void setSpeed(Double mSpeed) {
        this.mSpeed = mSpeed;
    }

    @Override
    public String toString() {
        return "DeviceLocationInfo" + getAsJsonObject();
    }
}
