package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@Table(name = "DeviceIndicators")
public class DeviceIndicators extends Model {

    @Column(name = "volume")
    @SerializedName("volume")
    private Integer mVolume = null;

    @Column(name = "mute")
    @SerializedName("mute")
    private Boolean mMute = null;

    @Column(name = "screen")
    @SerializedName("screen")
    private Boolean mScreen = null;

    @Column(name = "battery")
    @SerializedName("battery")
    private Integer mBattery = null;

    @Column(name = "charge")
    @SerializedName("charge")
    private Boolean mCharge = null;

    @Column(name = "airplane")
    @SerializedName("airplane")
    private Boolean mAirplane = null;

    @Column(name = "alarm")
    @SerializedName("alarm")
    private Boolean mAlarm = null;

    private boolean mInited = false;

    public DeviceIndicators() {
    }

    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (mVolume != null)
            jo.addProperty("volume", mVolume);
        if (mMute != null)
            jo.addProperty("mute", mMute);
        if (mScreen != null)
            jo.addProperty("screen", mScreen);
        if (mBattery != null)
            jo.addProperty("battery", mBattery);
        if (mCharge != null)
            jo.addProperty("charge", mCharge);
        if (mAirplane != null)
            jo.addProperty("airplane", mAirplane);
        if (mAlarm != null)
            jo.addProperty("alarm", mAlarm);
        return jo;
    }

    public boolean isEmpty() {
        return !mInited;
    }

    public void setAirplane(Boolean mAirplane) {
        this.mInited = true;
        this.mAirplane = mAirplane;
    }

    public void setAlarm(Boolean mAlarm) {
        this.mInited = true;
        this.mAlarm = mAlarm;
    }

    public void setBattery(Integer mBattery) {
        this.mInited = true;
        this.mBattery = mBattery;
    }

    public void setCharge(Boolean mCharge) {
        this.mInited = true;
        this.mCharge = mCharge;
    }

    public void setMute(Boolean mMute) {
        this.mInited = true;
        this.mMute = mMute;
    }

    public void setScreen(Boolean mScreen) {
        this.mInited = true;
        this.mScreen = mScreen;
    }

    public void setVolume(Integer mVolume) {
        this.mInited = true;
        this.mVolume = mVolume;
    }
}
