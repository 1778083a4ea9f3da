package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@Table(name = "PosLBSs")
public class PosLBS extends Model {

    @Column(name = "networkType")
    @SerializedName("networkType")
    private Integer mNetworkType = null;

    @Column(name = "mcc")
    @SerializedName("mcc")
    private Integer mMcc = null;

    @Column(name = "mnc")
    @SerializedName("mnc")
    private String mMnc = null;

    @Column(name = "lac")
    @SerializedName("lac")
    private Integer mLac = null;

    @Column(name = "cellid")
    @SerializedName("cellid")
    private Integer mCellId = null;

    @Column(name = "signal")
    @SerializedName("signal")
    private Double mSignal = null;

    @Column(name = "ta")
    @SerializedName("ta")
    private Integer mTa = null;

    @Column(name = "delay")
    @SerializedName("delay")
    private Integer mDelay = null;

    @Column(name = "teledataId")
    private Long mTeledataId = null;

    public PosLBS() {
    }

    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (mNetworkType != null)
            jo.addProperty("networkType", mNetworkType);
        if (mMcc != null)
            jo.addProperty("mcc", mMcc);
        if (mMnc != null)
            jo.addProperty("mnc", mMnc);
        if (mLac != null)
            jo.addProperty("lac", mLac);
        if (mCellId != null)
            jo.addProperty("cellid", mCellId);
        if (mSignal != null)
            jo.addProperty("signal", mSignal);
        if (mTa != null)
            jo.addProperty("ta", mTa);
        if (mDelay != null)
            jo.addProperty("delay", mDelay);
        return jo;
    }

    public Integer getCellId() {
        return mCellId;
    }

    public Integer getLac() {
        return mLac;
    }

    public Integer getMcc() {
        return mMcc;
    }

    public String getMnc() {
        return mMnc;
    }

    public void setCellId(Integer mCellId) {
        this.mCellId = mCellId;
    }

    public void setDelay(Integer mDelay) {
        this.mDelay = mDelay;
    }

    public void setLac(Integer mLac) {
        this.mLac = mLac;
    }

    public void setMcc(Integer mMcc) {
        this.mMcc = mMcc;
    }

    public void setMnc(String mMnc) {
        this.mMnc = mMnc;
    }

    public void setNetworkType(Integer mNetworkType) {
        this.mNetworkType = mNetworkType;
    }

    public void setSignal(Double mSignal) {
        this.mSignal = mSignal;
    }

    public void setTa(Integer mTa) {
        this.mTa = mTa;
    }

    public void setTeledataId(Long mTeledataId) {
        this.mTeledataId = mTeledataId;
    }
}
