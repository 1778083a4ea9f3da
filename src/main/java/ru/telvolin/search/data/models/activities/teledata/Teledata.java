package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Teledatas")
public class Teledata extends Model {

    @Column(name = "timestamp")
    @SerializedName("timestamp")
    private String mTimestamp = null;

    @Column(name = "deviceIndicators", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("deviceIndicators")
    private DeviceIndicators mDeviceIndicators = null;

    @Column(name = "deviceLocationInfo", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("deviceLocationInfo")
    private DeviceLocationInfo mDeviceLocationInfo = null;

    @SerializedName("callDetailHistory")
    private List<CallDetailHistory> mCallDetailHistory = null;

    @SerializedName("posLBS")
    private List<PosLBS> mPosLBS = null;

    @SerializedName("posWiFi")
    private List<PosWiFi> mPosWiFi = null;

    public Teledata() {
        super();
    }

    public static List<Teledata> selectAll() {
        List<Teledata> teledatas = new Select().from(Teledata.class).limit(100).orderBy("timestamp DESC").execute();
        for (Teledata teledata : teledatas) {
            List<CallDetailHistory> callDetailHistories = new Select().from(CallDetailHistory.class)
                    .where("teledataId = ?", teledata.getId()).execute();
            if (callDetailHistories.size() > 0) {
                teledata.setCallDetailHistory(callDetailHistories);
            }
            List<PosLBS> posLBSs = new Select().from(PosLBS.class).where("teledataId = ?", teledata.getId()).execute();
            if (posLBSs.size() > 0) {
                teledata.setPosLBS(posLBSs);
            }
            List<PosWiFi> posWiFis = new Select().from(PosWiFi.class).where("teledataId = ?", teledata.getId()).execute();
            if (posWiFis.size() > 0) {
                teledata.setPosWiFi(posWiFis);
            }
        }
        return teledatas;
    }

    public void deleteCascade() {
        if (mDeviceIndicators != null) mDeviceIndicators.delete();
        this.delete();
        if (mCallDetailHistory != null) for (CallDetailHistory item : mCallDetailHistory) {
            item.delete();
        }
        if (mPosLBS != null) for (PosLBS item : mPosLBS) {
            item.delete();
        }
        if (mPosWiFi != null) for (PosWiFi item : mPosWiFi) {
            item.delete();
        }
    }

    public JsonObject getAsJsonObject() {
        JsonObject jsonTeledata = new JsonObject();
        jsonTeledata.addProperty("timestamp", mTimestamp);

        if (mDeviceIndicators != null) {
            jsonTeledata.add("deviceIndicators", mDeviceIndicators.getAsJsonObject());
        }

        if (mCallDetailHistory != null) {
            JsonArray jsonCallDetailHistory = new JsonArray();
            for (CallDetailHistory item : mCallDetailHistory) {
                jsonCallDetailHistory.add(item.getAsJsonObject());
            }
            jsonTeledata.add("callDetailHistory", jsonCallDetailHistory);
        }

        if (mDeviceLocationInfo != null) {
            jsonTeledata.add("deviceLocationInfo", mDeviceLocationInfo.getAsJsonObject());
        }

        if (mPosLBS != null) {
            JsonArray jsonPosLBS = new JsonArray();
            for (PosLBS item : mPosLBS) {
                jsonPosLBS.add(item.getAsJsonObject());
            }
            jsonTeledata.add("posLBS", jsonPosLBS);
        }

        if (mPosWiFi != null) {
            JsonArray jsonPosWiFi = new JsonArray();
            for (PosWiFi item : mPosWiFi) {
                jsonPosWiFi.add(item.getAsJsonObject());
            }
            jsonTeledata.add("posWiFi", jsonPosWiFi);
        }

        return jsonTeledata;
    }

    public DeviceLocationInfo getDeviceLocationInfo() {
        return mDeviceLocationInfo;
    }

    public boolean isEmpty() {
        return mDeviceIndicators == null && mDeviceLocationInfo == null && mCallDetailHistory == null && mPosLBS == null && mPosWiFi == null;
    }

    public void saveCascade() {
        if (mDeviceIndicators != null) mDeviceIndicators.save();
        if (mDeviceLocationInfo != null) mDeviceLocationInfo.save();
        this.save();
        if (mCallDetailHistory != null) for (CallDetailHistory item : mCallDetailHistory) {
            item.setTeledataId(this.getId());
            item.save();
        }
        if (mPosLBS != null) for (PosLBS item : mPosLBS) {
            item.setTeledataId(this.getId());
            item.save();
        }
        if (mPosWiFi != null) for (PosWiFi item : mPosWiFi) {
            item.setTeledataId(this.getId());
            item.save();
        }
    }

    public void setCallDetailHistory(List<CallDetailHistory> callDetailHistory) {
        if (callDetailHistory.size() > 0) {
            mCallDetailHistory = callDetailHistory;
        }
    }

    public void setDeviceIndicators(DeviceIndicators deviceIndicators) {
        if (!deviceIndicators.isEmpty()) {
            mDeviceIndicators = deviceIndicators;
        }
    }

    public void setDeviceLocationInfo(DeviceLocationInfo deviceLocationInfo) {
        if (!deviceLocationInfo.isEmpty()) {
            mDeviceLocationInfo = deviceLocationInfo;
        }
    }

    public void setPosLBS(List<PosLBS> posLBS) {
        if (!posLBS.isEmpty()) {
            mPosLBS = posLBS;
        }
    }

    public void setPosWiFi(List<PosWiFi> posWiFi) {
        if (!posWiFi.isEmpty()) {
            mPosWiFi = posWiFi;
        }
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Teledata" + getAsJsonObject();
    }

}
