/*
 * ActiveAndroid model of a geofence rule that Gson also maps to and from JSON through the exposed,
 * renamed fields. Its schedule is a separate Schedule row that the rule references.
 * getAsJsonObject() builds the outgoing JSON by hand, and update() merges a server-side copy field
 * by field, adding, deleting or updating the schedule row to match. saveCascade() and
 * deleteCascade() keep the schedule row in step with the rule.
 */
package ru.telvolin.search.data.models.rule;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.R;
import ru.telvolin.search.data.models.rule.schedule.DaysEnum;
import ru.telvolin.search.data.models.rule.schedule.Schedule;

/**
 * POJO класс правила, обеспечивает сереализацию/десеарилизацию JSON, а также работу с БД(ORM)
 */
@Table(name = Rule.TABLE_NAME)
public class Rule extends Model {
    static final String TABLE_NAME = "Rules";

    @Column(name = "owner")
    @Expose
    @SerializedName("owner")
    private String mOwner = null;

    @Column(name = "ruleType")
    @Expose
    @SerializedName("ruleType")
    private RuleTypeEnum mRuleType = null;

    @Column(name = "geofenceId")
    @Expose
    @SerializedName("geofenceId")
    private String mGeofenceId = null;

    /**
     * Stored as a reference to a Schedule row; with SET_NULL, deleting that row clears this column
     * instead of removing the rule.
     */
    @Column(name = "schedule", onDelete = Column.ForeignKeyAction.SET_NULL)
    @Expose
    @SerializedName("schedule")
    private Schedule mSchedule = null;

    /**
     * The JSON key "contactId" maps to this field and its "userId" column.
     */
    @Column(name = "userId")
    @Expose
    @SerializedName("contactId")
    private String mUserId = null;

    @Column(name = "created")
    @Expose
    @SerializedName("created")
    private String mCreated = null;

    /**
     * Server-side rule id, unique and indexed in the table; it is separate from the row id
     * ActiveAndroid keeps for the Model itself.
     */
    @Column(name = "ruleId", unique = true, index = true)
    @Expose
    @SerializedName("id")
    private String mRuleId = null;

    @Column(name = "name")
    @Expose
    @SerializedName("name")
    private String mName = null;

    @Column(name = "suspended")
    @Expose
    @SerializedName("suspended")
    private Boolean mSuspended = false;

    public Rule() {
    }

    public Rule(String userId, String geofenceId,
        RuleTypeEnum ruleType) {
        // Leaves the schedule null; name, owner and created also stay null.
        this();
        mUserId = userId;
        mGeofenceId = geofenceId;
        mRuleType = ruleType;
    }

    @SuppressWarnings("unused")
    public Rule(String userId, String geofenceId,
        RuleTypeEnum ruleType, DaysEnum days,
        String scheduleValue) {
        this(userId, geofenceId, ruleType);
        // The new Schedule is not saved here, so the rule should be persisted with saveCascade()
        // rather than save().
        mSchedule = new Schedule(days, scheduleValue);
    }

    public int getRuleTypeIcon() {
        // Each of the four rule types maps to its own notification drawable; any other constant
        // falls through to 0.
        switch (mRuleType) {
            case ZONE_IN: {
                return R.drawable.ic_notification_in;
            }
            case NOT_IN_ZONE: {
                return R.drawable.ic_notification_not_in;
            }
            case ZONE_OUT: {
                return R.drawable.ic_notification_out;
            }
            case NOT_OUT_OF_ZONE: {
                return R.drawable.ic_notification_not_out;
            }
        }
        return 0;
    }

    /**
     * Возвращает ID правила
     */
    public String getRuleId() {
        return mRuleId;
    }

    /**
     * Возвращает ID гео-зоны правила
     */
    public String getGeofenceId() {
        return mGeofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        mGeofenceId = geofenceId;
    }

    /**
     * Возвращает тип правила
     */
    public RuleTypeEnum getRuleType() {
        return mRuleType;
    }

    /**
     * Возвращает ID пользователя правила
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Возвращает расписание правила
     */
    public Schedule getSchedule() {
        return mSchedule;
    }

    public JsonObject getAsJsonObject() {
        // Owner, geofenceId, contactId and created are always added, and Gson writes a null String
        // value as JSON null, while schedule and name are added only when present. The rule type
        // is written as its enum constant name. The suspended flag is not part of this object.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("owner", mOwner);
        jsonObject.addProperty("ruleType", mRuleType.name());
        jsonObject.addProperty("geofenceId", mGeofenceId);
        if (mSchedule != null) {
            jsonObject.add("schedule", mSchedule.getAsJsonObject());
        }
        jsonObject.addProperty("contactId", mUserId);
        jsonObject.addProperty("created", mCreated);
        // "new" marks a rule that has no server id yet
        if (mRuleId != null && !"new".equals(mRuleId)) {
            jsonObject.addProperty("id", mRuleId);
        }
        if (mName != null) {
            jsonObject.addProperty("name", mName);
        }

        return jsonObject;
    }

    public Rule copy() {
        // The schedule is duplicated through Schedule.copy() rather than shared, and the result is
        // a new unsaved Model that still carries the same server ruleId.
        Rule dst = new Rule();

        dst.mOwner = this.mOwner;
        dst.mRuleType = this.mRuleType;
        dst.mGeofenceId = this.mGeofenceId;
        if (this.mSchedule != null) {
            dst.mSchedule = this.mSchedule.copy();
        }
        dst.mUserId = this.mUserId;
        dst.mCreated = this.mCreated;
        dst.mRuleId = this.mRuleId;
        dst.mName = this.mName;
        dst.mSuspended = this.mSuspended;

        return dst;
    }

    /**
     * Returns true if Object will be DB changed
     */
    public boolean update(Rule apiRule) {
        // mRuleId is neither compared nor copied, and save() runs only once, after all fields are
        // checked. Example: this rule has a schedule and apiRule has none, so the schedule row is
        // deleted, the field becomes null, needToUpdate is set, the final save() writes the
        // cleared reference, and the method returns true.
        boolean needToUpdate = false;

        if ((mOwner == null) ? apiRule.mOwner != null : !mOwner.equals(apiRule.mOwner)) {
            mOwner = apiRule.mOwner;
            needToUpdate = true;
        }
        if ((mRuleType == null) ? apiRule.mRuleType != null
            : !mRuleType.equals(apiRule.mRuleType)) {
            mRuleType = apiRule.mRuleType;
            needToUpdate = true;
        }

        if ((mGeofenceId == null) ? apiRule.mGeofenceId != null
            : !mGeofenceId.equals(apiRule.mGeofenceId)) {
            mGeofenceId = apiRule.mGeofenceId;
            needToUpdate = true;
        }

        if (mSchedule == null) {
            if (apiRule.mSchedule != null) {
                // The API's Schedule instance itself is adopted, and it is saved here, before
                // save() below writes this rule's reference to it.
                mSchedule = apiRule.mSchedule;
                mSchedule.saveCascade();
                needToUpdate = true;
            }
        } else {
            if (apiRule.mSchedule == null) {
                // The child row is deleted before the field is cleared, because after that this
                // rule no longer holds the reference needed to reach it.
                mSchedule.deleteCascade();
                mSchedule = null;
                needToUpdate = true;
            } else if (mSchedule.update(apiRule.mSchedule)) {
                needToUpdate = true;
            }
        }

        if ((mUserId == null) ? apiRule.mUserId != null : !mUserId.equals(apiRule.mUserId)) {
            mUserId = apiRule.mUserId;
            needToUpdate = true;
        }
        if ((mCreated == null) ? apiRule.mCreated != null : !mCreated.equals(apiRule.mCreated)) {
            mCreated = apiRule.mCreated;
            needToUpdate = true;
        }
        if ((mName == null) ? apiRule.mName != null : !mName.equals(apiRule.mName)) {
            mName = apiRule.mName;
            needToUpdate = true;
        }
        if ((mSuspended == null) ? apiRule.mSuspended != null
            : !mSuspended.equals(apiRule.mSuspended)) {
            mSuspended = apiRule.mSuspended;
            needToUpdate = true;
        }
        if (needToUpdate) {
            save();
        }
        return needToUpdate;
    }

    public void deleteCascade() {
        // The schedule row is removed before the rule's own row.
        if (mSchedule != null) {
            mSchedule.deleteCascade();
        }
        delete();
    }

    public void saveCascade() {
        // The schedule is saved first so that it has a row id by the time the rule's reference
        // column is written.
        if (mSchedule != null) {
            mSchedule.saveCascade();
        }
        save();
    }
}
