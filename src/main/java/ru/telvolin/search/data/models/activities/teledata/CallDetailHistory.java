package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "CallDetailHistories")
public class CallDetailHistory extends Model {

    public static final int CALL_TYPE_UNKNOWN = 0;
    public static final int CALL_TYPE_INCOMING_CALL = 1;
    public static final int CALL_TYPE_OUTGOING_CALL = 2;
    public static final int CALL_TYPE_INCOMING_SMS = 3;
    public static final int CALL_TYPE_OUTGOING_SMS = 4;
    public static final int CALL_TYPE_INCOMING_MMS = 5;
    public static final int CALL_TYPE_OUTGOING_MMS = 6;
    public static final int CALL_TYPE_MISSED_CALL = 7;
    public static final int CALL_TYPE_REJECTED_BLOCKED_CALL = 8;

    @Column(name = "callType")
    @SerializedName("callType")
    private Integer mCallType = null;

    @Column(name = "callNumber")
    @SerializedName("callNumber")
    private String mCallNumber = null;

    @Column(name = "callTime")
    @SerializedName("callTime")
    private String mCallTime = null;

    @Column(name = "callTimeAsLong")
    private Long mCallTimeAsLong = null;

    @Column(name = "callDuration")
    @SerializedName("callDuration")
    private Integer mCallDuration = null;

    @Column(name = "callVisibility")
    @SerializedName("callVisibility")
    private Integer mCallVisibility = null;

    @Column(name = "teledataId")
    private Long mTeledataId = null;

    public CallDetailHistory() {
    }

    public JsonObject getAsJsonObject() {
        JsonObject jo = new JsonObject();
        if (mCallType != null)
            jo.addProperty("callType", mCallType);
        if (mCallNumber != null)
            jo.addProperty("callNumber", mCallNumber);
        if (mCallTime != null)
            jo.addProperty("callTime", mCallTime);
        if (mCallDuration != null)
            jo.addProperty("callDuration", mCallDuration);
        if (mCallVisibility != null)
            jo.addProperty("callVisibility", mCallVisibility);
        return jo;
    }

    public Long getCallTime() {
        return mCallTimeAsLong;
    }

    public Integer getCallType() {
        return mCallType;
    }


    public void setCallDuration(Integer mCallDuration) {
        this.mCallDuration = mCallDuration;
    }

    public void setCallNumber(String mCallNumber) {
        this.mCallNumber = mCallNumber;
    }

    public void setCallTime(Long mCallTime) {
        this.mCallTimeAsLong = mCallTime;
        this.mCallTime = DateTimeUtil.toFormatIso8601(new Date(mCallTime));
    }

    public void setCallType(Integer mCallType) {
        this.mCallType = mCallType;
    }

    public void setCallVisibility(Integer mCallVisibility) {
        this.mCallVisibility = mCallVisibility;
    }

    public void setTeledataId(Long mTeledataId) {
        this.mTeledataId = mTeledataId;
    }
}
