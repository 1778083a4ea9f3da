/*
 * Persists the user profile received from the service as one ActiveAndroid row, with mobile app
 * settings held in a separate referenced row. Gson fills the fields by their serialized names, and
 * the profile's own id arrives as "id" and goes into the profileId column. copy builds an unsaved
 * duplicate that has a settings object even when this profile has none. saveCascade and
 * deleteCascade handle the settings row together with the profile. update merges a freshly
 * received profile into this stored one field by field and saves once if anything differed.
 */
package ru.telvolin.search.data.models.profile;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.profile.mobileappsettings.MobileAppSettings;

@Table(name = "Profile")
public class Profile extends Model {
    @Expose
    @Column(name = "serviceCode")
    @SerializedName("serviceCode")
    private String mServiceCode = null;

    @Expose
    @Column(name = "serviceName")
    @SerializedName("serviceName")
    private String mServiceName = null;

    @Expose
    @Column(name = "status")
    @SerializedName("status")
    private StatusEnum mStatus = null;

    @Expose
    @Column(name = "personId")
    @SerializedName("personId")
    private String mPersonId = null;

    /**
     * Boxed Boolean and Integer fields keep null when the JSON lacked the value, which is distinct
     * from false or zero.
     */
    @Expose
    @Column(name = "invisible")
    @SerializedName("invisible")
    private Boolean mInvisible = null;

    @Expose
    @Column(name = "invisibleModeSupported")
    @SerializedName("invisibleModeSupported")
    private Boolean mInvisibleModeSupported = null;

    @Expose
    @Column(name = "maxDependantPersonCount")
    @SerializedName("maxDependantPersonCount")
    private Integer mMaxDependantPersonCount = null;

    @Expose
    @Column(name = "maxContactCount")
    @SerializedName("maxContactCount")
    private Integer mMaxContactCount = null;

    @Expose
    @Column(name = "owner")
    @SerializedName("owner")
    private String mOwner = null;

    /**
     * The JSON key is "id", but the value lives in the profileId column, separate from the
     * database row id that Model manages; getProfileId returns this value, not the row id.
     */
    @Expose
    @Column(name = "profileId")
    @SerializedName("id")
    private String mProfileId = null;

    @Expose
    @Column(name = "name")
    @SerializedName("name")
    private String mName = null;

    @Expose
    @Column(name = "homePoiId")
    @SerializedName("homePoiId")
    private String mHomePoiId = null;

    @Expose
    @Column(name = "workPoiId")
    @SerializedName("workPoiId")
    private String mWorkPoiId = null;

    @Expose
    @Column(name = "created")
    @SerializedName("created")
    private String mCreated = null;

    /**
     * Reference to a separate MobileAppSettings row; deleting that row sets this column to null
     * instead of removing the profile.
     */
    @Expose
    @Column(name = "mobileAppSettings", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("mobileAppSettings")
    private MobileAppSettings mMobileAppSettings = null;

    public Profile() {
        super();
    }

    /**
     * Scalar fields are shared by reference. Strings, boxed values and enum constants are
     * immutable, so the clone and the original cannot change each other through them. The row id
     * is not copied, so saving the clone inserts a new row.
     */
    public Profile copy() {
        final Profile clone = new Profile();

        clone.mServiceCode = mServiceCode;
        clone.mServiceName = mServiceName;
        clone.mStatus = mStatus;
        clone.mPersonId = mPersonId;
        clone.mInvisible = mInvisible;
        clone.mInvisibleModeSupported = mInvisibleModeSupported;
        clone.mMaxDependantPersonCount = mMaxDependantPersonCount;
        clone.mMaxContactCount = mMaxContactCount;
        clone.mOwner = mOwner;
        clone.mProfileId = mProfileId;
        clone.mName = mName;
        clone.mHomePoiId = mHomePoiId;
        clone.mWorkPoiId = mWorkPoiId;
        clone.mCreated = mCreated;
        // Missing settings are replaced on the clone by a new empty object rather than left null.
        if (mMobileAppSettings == null) {
            clone.createMobileAppSetting();
        } else {
            clone.mMobileAppSettings = mMobileAppSettings.copy();
        }

        return clone;
    }

    /**
     * Replaces any current settings object with a new unsaved one; a previously saved settings row
     * is not deleted here.
     */
    public void createMobileAppSetting() {
        mMobileAppSettings = new MobileAppSettings();
    }

    /**
     * Removes the settings row through its own cascade before deleting this row.
     */
    public void deleteCascade() {
        if (mMobileAppSettings != null) {
            mMobileAppSettings.deleteCascade();
        }
        delete();
    }

    public String getHomePoiId() {
        return mHomePoiId;
    }

    public MobileAppSettings getMobileAppSettings() {
        return mMobileAppSettings;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getWorkPoiId() {
        return mWorkPoiId;
    }

    /**
     * Returns the boxed value, which is null when the service did not send it, so unboxing it
     * directly can throw NullPointerException.
     */
    public Boolean isInvisible() {
        return mInvisible;
    }

    public Boolean isInvisibleModeSupported() {
        return mInvisibleModeSupported;
    }

    /**
     * Saves the settings first so this row can store the id of the saved settings row, then saves
     * the profile.
     */
    public void saveCascade() {
        if (mMobileAppSettings != null) {
            mMobileAppSettings.saveCascade();
        }
        save();
    }

    public void setHomePoiId(final String homePoiId) {
        this.mHomePoiId = homePoiId;
    }

    public void setInvisible(final Boolean invisible) {
        this.mInvisible = invisible;
    }

    public void setWorkPoiId(final String workPoiId) {
        this.mWorkPoiId = workPoiId;
    }

    /**
     * Copies each differing scalar field from that, which must not be null. The null-safe
     * comparisons make both a value-to-null and a null-to-value change count as modifications.
     * Example: this mName is "Home" and that mName is null, so mName becomes null, the profile is
     * saved and true is returned.
     */
    public boolean update(final Profile that) {
        boolean wasModified = false;

        if (mServiceCode == null ? that.mServiceCode != null : !mServiceCode.equals(that.mServiceCode)) {
            mServiceCode = that.mServiceCode;
            wasModified = true;
        }
        if (mServiceName == null ? that.mServiceName != null : !mServiceName.equals(that.mServiceName)) {
            mServiceName = that.mServiceName;
            wasModified = true;
        }
        if (mStatus == null ? that.mStatus != null : !mStatus.equals(that.mStatus)) {
            mStatus = that.mStatus;
            wasModified = true;
        }
        if (mPersonId == null ? that.mPersonId != null : !mPersonId.equals(that.mPersonId)) {
            mPersonId = that.mPersonId;
            wasModified = true;
        }
        if (mInvisible == null ? that.mInvisible != null : !mInvisible.equals(that.mInvisible)) {
            mInvisible = that.mInvisible;
            wasModified = true;
        }
        if (mInvisibleModeSupported == null ? that.mInvisibleModeSupported != null
                : !mInvisibleModeSupported.equals(that.mInvisibleModeSupported)) {
            mInvisibleModeSupported = that.mInvisibleModeSupported;
            wasModified = true;
        }
        if (mMaxDependantPersonCount == null ? that.mMaxDependantPersonCount != null
                : !mMaxDependantPersonCount.equals(that.mMaxDependantPersonCount)) {
            mMaxDependantPersonCount = that.mMaxDependantPersonCount;
            wasModified = true;
        }
        if (mMaxContactCount == null ? that.mMaxContactCount != null
                : !mMaxContactCount.equals(that.mMaxContactCount)) {
            mMaxContactCount = that.mMaxContactCount;
            wasModified = true;
        }
        if (mOwner == null ? that.mOwner != null : !mOwner.equals(that.mOwner)) {
            mOwner = that.mOwner;
            wasModified = true;
        }
        // The service id is merged like any other field, so a differing id is overwritten rather
        // than treated as a different profile.
        if (mProfileId == null ? that.mProfileId != null : !mProfileId.equals(that.mProfileId)) {
            mProfileId = that.mProfileId;
            wasModified = true;
        }
        if (mName == null ? that.mName != null : !mName.equals(that.mName)) {
            mName = that.mName;
            wasModified = true;
        }
        if (mHomePoiId == null ? that.mHomePoiId != null : !mHomePoiId.equals(that.mHomePoiId)) {
            mHomePoiId = that.mHomePoiId;
            wasModified = true;
        }
        if (mWorkPoiId == null ? that.mWorkPoiId != null : !mWorkPoiId.equals(that.mWorkPoiId)) {
            mWorkPoiId = that.mWorkPoiId;
            wasModified = true;
        }
        if (mCreated == null ? that.mCreated != null : !mCreated.equals(that.mCreated)) {
            mCreated = that.mCreated;
            wasModified = true;
        }
        // Settings are merged only when both sides have them; if either side lacks settings, this
        // profile's settings stay as they are and do not count as a change.
        if ((mMobileAppSettings != null) && (that.mMobileAppSettings != null)
                && mMobileAppSettings.update(that.mMobileAppSettings)) {
            wasModified = true;
        }
        // Saves once after all fields are merged, and only when something changed, so an identical
        // incoming profile causes no database write.
        if (wasModified) {
            save();
        }

        return wasModified;
    }
}
