/*
 * Persists a schedule (a list of days, a zone offset string and a list of time intervals) as an
 * ActiveAndroid row in Schedules. Its intervals are stored as separate Interval rows that point
 * back to this row's id through their scheduleId column. saveCascade, deleteCascade and update
 * keep the two tables in step. update merges a freshly parsed schedule into this stored one and
 * writes only when something differs, while getAsJsonObject builds the outgoing JSON form.
 */
package ru.telvolin.search.data.models.rule.schedule;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.data.models.rule.schedule.interval.Interval;
import ru.telvolin.search.presentation.utils.DataUtil;
import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "Schedules")
public class Schedule extends Model
{

    @Column(name = "scheduleId")
    @Expose
    @SerializedName("id")
    private String mScheduleId;

    @Column(name = "days")
    @Expose
    @SerializedName("days")
    private DaysList mDays;

    @Column(name = "zoneOffset")
    @Expose
    @SerializedName("zoneOffset")
    private String mZoneOffset;

    /**
     * No Column annotation, so intervals are not part of the Schedules row; they exist only as
     * Interval rows linked by their scheduleId.
     */
    @Expose
    @SerializedName("intervals")
    private List<Interval> mIntervals;

    @Column(name = "personId")
    private String mPersonId;


    public Schedule() {
        super();
        mScheduleId = null;
        mDays = new DaysList();
        mZoneOffset = null;
        mIntervals = null;
        mPersonId = null;
    }

    /**
     * Builds a one-day schedule with a single open-ended interval: the given start, a null end,
     * and a zone offset formatted from the current date.
     */
    public Schedule(DaysEnum day, String startTime) {
        this();
        mDays = new DaysList();
        mDays.add(day);
        mZoneOffset = DateTimeUtil.toFormatTimeZone(DateTimeUtil.getNowDate());
        mIntervals = new ArrayList<>();
        Interval interval = new Interval();
        interval.setStart(startTime);
        mIntervals.add(interval);
    }

    /**
     * Rebuilds the days list and every Interval, copying only start and end, so the copy shares no
     * lists with the original. scheduleId and personId stay null, and the intervals must be
     * non-null.
     */
    public Schedule copy()
    {
        Schedule copy = new Schedule();
        copy.setDays(new DaysList());
        copy.getDays().addAll(mDays);
        copy.mZoneOffset = mZoneOffset;
        copy.setIntervals(new ArrayList<Interval>());
        for(Interval interval : getIntervals())
        {
            Interval intervalCopy = new Interval();
            intervalCopy.setStart(interval.getStart());
            intervalCopy.setEnd(interval.getEnd());
            copy.getIntervals().add(intervalCopy);
        }
        return copy;
    }

    /**
     * Child interval rows are deleted before this row; a null list skips straight to deleting the
     * schedule.
     */
    public void deleteCascade()
    {
        if (mIntervals != null) for (Interval interval : mIntervals) interval.deleteCascade();
        this.delete();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        Schedule schedule = (Schedule) o;

        if (DataUtil.INSTANCE.isArrayEquals(mDays, schedule.mDays)) {} else return false;
        if (mZoneOffset != null ? mZoneOffset.equals(schedule.mZoneOffset) : schedule.mZoneOffset == null)
        {
            return DataUtil.INSTANCE.isArrayEquals(mIntervals, schedule.mIntervals);
        }
        else
        {
            return false;
        }
    }

    /**
     * Iterates mDays and mIntervals directly, so both must be non-null; days are written by enum
     * name, intervals through Interval.getAsJsonObject.
     */
    public JsonObject getAsJsonObject()
    {
        JsonArray daysArray = new JsonArray();
        for(DaysEnum day : mDays) daysArray.add(day.name());

        JsonArray intervalsArray = new JsonArray();
        for(Interval interval : mIntervals) intervalsArray.add(interval.getAsJsonObject());

        JsonObject object = new JsonObject();
        object.add("days", daysArray);
        object.add("intervals", intervalsArray);
        object.addProperty("zoneOffset", mZoneOffset);

        // The stored offset is replaced by the current device time zone
        object.addProperty("zoneOffset", DateTimeUtil.toFormatTimeZone(DateTimeUtil.getNowDate()));

        return object;
    }

    public DaysList getDays()
    {
        return mDays;
    }

    public List<Interval> getIntervals()
    {
        return mIntervals;
    }

    /**
     * save() runs first so getId() returns this row's id, which each interval stores as its
     * scheduleId before being saved itself.
     */
    public void saveCascade()
    {
        this.save();
        if (mIntervals == null) return;
        for(Interval interval : mIntervals)
        {
            interval.setScheduleId(this.getId());
            interval.saveCascade();
        }
    }

    public void setDays(DaysList days)
    {
        this.mDays = days;
    }

    public void setIntervals(List<Interval> intervals)
    {
        this.mIntervals = intervals;
    }

    public void setPersonId(String personId)
    {
        this.mPersonId = personId;
    }

    @Override
    public String toString()
    {
        return "Schedule{" +
            "mScheduleId='" + mScheduleId + '\'' +
            ", mDays=" + mDays +
            ", mZoneOffset='" + mZoneOffset + '\'' +
            ", mIntervals=" + mIntervals +
            ", mPersonId='" + mPersonId + '\'' +
            '}';
    }

    /**
     * Merges newSchedule field by field and returns whether anything differed, saving this row
     * only then; interval rows are saved or deleted immediately as they are added or dropped.
     * personId is left untouched.
     */
    public boolean update(Schedule newSchedule)
    {
        boolean isChange = false;

        if (mScheduleId == null ? newSchedule.mScheduleId != null : !mScheduleId.equals(newSchedule.mScheduleId))
        {
            mScheduleId = newSchedule.mScheduleId;
            isChange = true;
        }
        if (mDays == null ? newSchedule.mDays != null : !DataUtil.INSTANCE.isArrayEquals(mDays, newSchedule.mDays))
        {
            mDays = newSchedule.mDays;
            isChange = true;
        }
        if (mZoneOffset == null ? newSchedule.mZoneOffset != null : !mZoneOffset.equals(newSchedule.mZoneOffset))
        {
            mZoneOffset = newSchedule.mZoneOffset;
            isChange = true;
        }

        // With no stored intervals, the new list instance itself is adopted and each of its
        // intervals is linked to this row and saved.
        if (mIntervals == null)
        {
            if (newSchedule.mIntervals != null)
            {
                this.mIntervals = newSchedule.mIntervals;
                for (Interval interval : mIntervals)
                {
                    interval.setScheduleId(getId());
                    interval.saveCascade();
                }
                isChange = true;
            }
        }
        else
        {
            // The new schedule has no intervals, so every stored interval row is deleted and the
            // same list object emptied.
            if (newSchedule.mIntervals == null)
            {
                for (Interval interval : mIntervals) interval.deleteCascade();
                mIntervals.clear();
                isChange = true;

            }
            else
            {
                // Pairs intervals by position: where both lists have index i the stored interval
                // updates in place, and stored ones past the new list's end are deleted and marked
                // null. Afterwards i equals the original stored count.
                int i;
                for (i = 0; i < mIntervals.size(); i++)
                {
                    if (i < newSchedule.mIntervals.size())
                    {
                        if (mIntervals.get(i).update(newSchedule.mIntervals.get(i)))
                        {
                            isChange = true;
                        }
                    }
                    else
                    {
                        mIntervals.get(i).deleteCascade();
                        this.mIntervals.set(i, null);
                        isChange = true;
                    }
                }
                // Nulls are removed from the back so each removal leaves the indices still to
                // visit unchanged. Example: 3 stored and 1 new gives index 0 updated, and 1 and 2
                // deleted and removed.
                for (int j = mIntervals.size() - 1; j != -1; j--)
                {
                    if (mIntervals.get(j) == null) this.mIntervals.remove(j);
                }

                // Removals happen only when the stored list was longer, so whenever this loop runs
                // the list size equals i and get(i) is the element just appended. Example: 1
                // stored and 3 new appends new[1] and new[2].
                int size = newSchedule.mIntervals.size();
                for (; i < size; i++)
                {
                    this.mIntervals.add(newSchedule.mIntervals.get(i));
                    this.mIntervals.get(i).setScheduleId(getId());
                    this.mIntervals.get(i).saveCascade();
                    isChange = true;
                }
            }

        }

        if (isChange) save();

        return isChange;
    }

}
