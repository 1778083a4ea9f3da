/*
 * Represents one call record, kept in the ActiveAndroid table CallDetails and filled from JSON by
 * Gson. The time arrives as text in mCallTime and becomes a Date only when initCallTime runs, so
 * getCallTime and getCallTimeText see null until then. update merges another copy of the record
 * field by field and writes the row only when some field differed.
 */
package ru.telvolin.search.data.models.calldetail;

import android.annotation.SuppressLint;
import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.search.R;
import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "CallDetails")
public class CallDetail extends Model {
    /**
     * Unique and indexed, so the table holds one row per call id. A second row with an existing id
     * cannot be inserted; changes to that call are merged through update instead.
     */
    @Column(name = "CallId", unique = true, index = true)
    @Expose
    @SerializedName("id")
    private String mCallId = null;
    @Column(name = "owner")
    @Expose
    @SerializedName("owner")
    private String mOwner = null;
    @Column(name = "callType")
    @Expose
    @SerializedName("callType")
    private CallTypeEnum mCallType = null;
    @Column(name = "callNumber")
    @Expose
    @SerializedName("callNumber")
    private String mCallNumber = null;
    @Column(name = "callTime")
    @Expose
    @SerializedName("callTime")
    private String mCallTime = null;
    @Column(name = "callDuration")
    @Expose
    @SerializedName("callDuration")
    private Integer mCallDuration = null;
    @Column(name = "callVisibility")
    @Expose
    @SerializedName("callVisibility")
    private CallVisibilityEnum mCallVisibility = null;
    @Column(name = "contactId")
    @Expose
    @SerializedName("contactId")
    private String mContactId = null;
    /**
     * Has no Gson annotations. It is derived from mCallTime by initCallTime and stored as a column
     * so the parsed time persists.
     */
    @Column(name = "date")
    private Date mDate = null;


    public void deleteCascade() {
        delete();
    }

    /**
     * Splits a duration in seconds. For example, 3725 gives 1 h 2 min 5 s and uses the hours
     * format, while 125 gives 0 h 2 min 5 s and uses the minutes format. Needs a non-null
     * duration.
     */
    @SuppressLint("DefaultLocale")
    public String getCallDurationText(Context context) {
        int seconds = mCallDuration % 60;
        int minutes = mCallDuration / 60 % 60;
        int hours = mCallDuration / 3600;
        if (hours > 0) {
            return context.getResources().getString(R.string.calls_duration_hours, hours, minutes, seconds);
        }
        return context.getResources().getString(R.string.calls_duration_minutes, minutes, seconds);
    }

    public String getCallId() {
        return mCallId;
    }

    public String getCallNumber() {
        return mCallNumber;
    }

    /**
     * Returns the parsed mDate, not the raw text, so it is null before initCallTime.
     */
    public Date getCallTime() {
        return mDate;
    }

    public String getCallTimeText() {
        return DateTimeUtil.toFormatHoursMinutes(mDate);
    }

    public CallTypeEnum getCallType() {
        return mCallType;
    }

    /**
     * Must run after Gson fills mCallTime; update also calls it when the time text changes.
     */
    public void initCallTime() {
        mDate = DateTimeUtil.getDate(mCallTime);
    }

    /**
     * Only the four listed call types count as calls, and every other value returns false.
     * mCallType must be non-null for the switch.
     */
    public boolean isCall() {
        switch (mCallType) {
            case INCOMING_CALL:
            case OUTGOING_CALL:
            case REJECTED_CALL:
            case MISSED_CALL:
                return true;
            default:
                return false;
        }
    }

    public void saveCascade() {
        save();
    }

    /**
     * Compares each field null-safely, treating two nulls as equal, and copies the other record's
     * value when they differ. mCallId and mDate are not compared. A changed callDuration alone,
     * for instance, copies that one field and triggers one save.
     */
    public void update(CallDetail callDetail) {
        boolean isSave = false;

        if (!(mOwner == null ? callDetail.mOwner == null : mOwner.equals(callDetail.mOwner))) {
            mOwner = callDetail.mOwner;
            isSave = true;
        }

        if (!(mCallType == null ? callDetail.mCallType == null : mCallType.equals(callDetail.mCallType))) {
            mCallType = callDetail.mCallType;
            isSave = true;
        }
        if (!(mCallNumber == null ? callDetail.mCallNumber == null : mCallNumber.equals(callDetail.mCallNumber))) {
            mCallNumber = callDetail.mCallNumber;
            isSave = true;
        }
        if (!(mCallTime == null ? callDetail.mCallTime == null : mCallTime.equals(callDetail.mCallTime))) {
            mCallTime = callDetail.mCallTime;
            // Recompute mDate so it keeps matching the new time text.
            initCallTime();
            isSave = true;
        }
        if (!(mCallDuration == null ? callDetail.mCallDuration == null : mCallDuration.equals(callDetail.mCallDuration))) {
            mCallDuration = callDetail.mCallDuration;
            isSave = true;
        }
        if (!(mCallVisibility == null ? callDetail.mCallVisibility == null : mCallVisibility.equals(callDetail.mCallVisibility))) {
            mCallVisibility = callDetail.mCallVisibility;
            isSave = true;
        }

        if (!(mContactId == null ? callDetail.mContactId == null : mContactId.equals(callDetail.mContactId))) {
            mContactId = callDetail.mContactId;
            isSave = true;
        }

        if (isSave) {
            save();
        }
    }
}
