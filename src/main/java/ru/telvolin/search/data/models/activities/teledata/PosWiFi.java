package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@Table(name = "PosWiFis")
public class PosWiFi extends Model {

    @Column(name = "mac")
    @SerializedName("mac")
    private String mMac = null;

    @Column(name = "signal")
    @SerializedName("signal")
    private Double mSignal = null;

    @Column(name = "channel")
    @SerializedName("channel")
    private Integer mChannel = null;

    @Column(name = "snr")
    @SerializedName("snr")
    private Double mSnr = null;

    @Column(name = "delay")
    @SerializedName("delay")
    private Integer mDelay = null;

    @Column(name = "teledataId")
    private Long mTeledataId = null;

    public PosWiFi() {
    }

    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (mMac != null)
            jo.addProperty("mac", mMac);
        if (mSignal != null)
            jo.addProperty("signal", mSignal);
        if (mChannel != null)
            jo.addProperty("channel", mChannel);
        if (mSnr != null)
            jo.addProperty("snr", mSnr);
        if (mDelay != null)
            jo.addProperty("delay", mDelay);
        return jo;
    }

    public void setChannel(Integer mChannel) {
        this.mChannel = mChannel;
    }

    public void setMac(String mMac) {
        this.mMac = mMac;
    }

    public void setSignal(Double mSignal) {
        this.mSignal = mSignal;
    }

    public void setTeledataId(Long mTeledataId) {
        this.mTeledataId = mTeledataId;
    }
}
