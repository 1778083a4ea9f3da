package ru.telvolin.search.data.models.activities.identifier;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

@Table(name = "Identifiers")
public class Identifier extends Model {

    @Column(name = "imsi")
    @SerializedName("imsi")
    private String mImsi = null;

    @Column(name = "iccid")
    @SerializedName("iccid")
    private String mIccid = null;

    @Column(name = "vendorDeviceId")
    @SerializedName("vendorDeviceId")
    private String mVendorDeviceId = null;

    @Column(name = "userActivitiesId")
    private Long mUserActivitiesId = null;

    @Column(name = "msisdn")
    private String mMsisdn = null;

    @Column(name = "mcc")
    private Integer mMcc = null;

    @Column(name = "mnc")
    private Integer mMnc = null;

    @Column(name = "operatorName")
    private String mOperatorName = null;

    public static List<Identifier> selectAll() {
        return new Select().from(Identifier.class).execute();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Identifier that = (Identifier) o;

        if (mImsi != null ? !mImsi.equals(that.mImsi) : that.mImsi != null) return false;
        if (mMsisdn != null ? !mMsisdn.equals(that.mMsisdn) : that.mMsisdn != null) return false;
        return mVendorDeviceId != null ? mVendorDeviceId.equals(that.mVendorDeviceId) : that.mVendorDeviceId == null;
    }

    public JsonObject getAsJsonObject () {
        JsonObject jo = new JsonObject();
        if (mImsi != null)
            jo.addProperty("imsi", mImsi);
        if (mIccid != null)
            jo.addProperty("iccid", mIccid);
        if (mVendorDeviceId != null)
            jo.addProperty("vendorDeviceId", mVendorDeviceId);
        return jo;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{super.hashCode(), mImsi, mIccid, mVendorDeviceId, mUserActivitiesId, mMsisdn, mMcc, mMnc, mOperatorName});
    }

    public void setIccid(String mIccid) {
        this.mIccid = mIccid;
    }

    public void setImsi(String mImsi) {
        this.mImsi = mImsi;
    }

    public void setMcc(Integer mMcc) {
        this.mMcc = mMcc;
    }

    public void setMnc(Integer mMnc) {
        this.mMnc = mMnc;
    }

    public void setMsisdn(String mMsisdn) {
        this.mMsisdn = mMsisdn;
    }

    public void setOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public void setVendorDeviceId(String mVendorDeviceId) {
        this.mVendorDeviceId = mVendorDeviceId;
    }
}
