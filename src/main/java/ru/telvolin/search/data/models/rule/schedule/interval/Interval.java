/*
 * ActiveAndroid row for one time interval of a Schedule, linked to its parent by scheduleId. Start
 * and end are strings whose first five characters the hour and minute getters read as HH:MM.
 * Schedule drives its lifecycle through saveCascade, deleteCascade and update, and serializes it
 * with getAsJsonObject.
 */
package ru.telvolin.search.data.models.rule.schedule.interval;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "Intervals")
public class Interval extends Model
{

    @Column(name = "start")
    @Expose
    @SerializedName("start")
    private String mStart;

    @Column(name = "end")
    @Expose
    @SerializedName("end")
    private String mEnd;

    /**
     * Row id of the owning Schedule, set by Schedule before saving; not exposed to JSON.
     */
    @Column(name = "scheduleId")
    private Long mScheduleId;

    public Interval()
    {
        super();
        mStart = null;
        mEnd = null;
        mScheduleId = null;
    }

    public void deleteCascade()
    {
        this.delete();
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if((o == null) || (getClass() != o.getClass())) return false;

        Interval interval = (Interval) o;

        // Equality compares only the start string; end and scheduleId play no part.
        return (mStart != null ? mStart.equals(interval.mStart) : interval.mStart == null);
    }

    public JsonObject getAsJsonObject()
    {
        JsonObject object = new JsonObject();
        object.addProperty("start", mStart);
        object.addProperty("end", mEnd);

        return object;
    }

    public String getEnd()
    {
        return mEnd;
    }

    /**
     * The hour and minute getters parse fixed positions: for "09:30" the hour is substring 0 to 2,
     * giving 9, and the minute is substring 3 to 5, giving 30. A null or shorter string throws,
     * and non-digits throw NumberFormatException.
     */
    public int getEndHour()
    {
        return Integer.parseInt(mEnd.substring(0, 2));
    }

    public String getEndHourAndMinutes()
    {
        return mEnd.substring(0, 5);
    }

    public int getEndMinute()
    {
        return Integer.parseInt(mEnd.substring(3, 5));
    }

    public String getStart()
    {
        return mStart;
    }

    public int getStartHour()
    {
        return Integer.parseInt(mStart.substring(0, 2));
    }

    public String getStartHourAndMinutes()
    {
        return mStart.substring(0, 5);
    }

    public int getStartMinute()
    {
        return Integer.parseInt(mStart.substring(3, 5));
    }

    public void saveCascade()
    {
        this.save();
    }

    public void setEnd(String end)
    {
        this.mEnd = end;
    }

    public void setScheduleId(Long scheduleId)
    {
        this.mScheduleId = scheduleId;
    }

    public void setStart(String start)
    {
        this.mStart = start;
    }

    /**
     * Copies start and end where they differ, saves only on a change and returns whether one
     * happened; scheduleId is kept.
     */
    public boolean update(Interval newInterval)
    {
        boolean isChange = false;

        if (mStart == null ? newInterval.mStart != null : !mStart.equals(newInterval.mStart))
        {
            this.mStart = newInterval.mStart;
            isChange = true;
        }

        if (mEnd == null ? newInterval.mEnd != null : !mEnd.equals(newInterval.mEnd))
        {
            this.mEnd = newInterval.mEnd;
            isChange = true;
        }

        if (isChange) save();

        return isChange;
    }

}
