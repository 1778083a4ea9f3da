/*
 * ActiveAndroid model that stores three app settings in one table: an auto-logout value, a
 * security PIN and a touch-id flag. The fields are boxed so they can hold nulls read back from the
 * table, and the getters replace a null with its default before unboxing. update() merges a second
 * instance into this one and writes to the database only when something differs, while copy() and
 * equalsByContent() work on the same three fields.
 */
package ru.telvolin.search.data.models.profile.mobileappsettings;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = MobileAppSettings.TABLE_NAME)
public class MobileAppSettings extends Model {
    public static final String TABLE_NAME = "MobileAppSettings";
    private static final String DB_AUTO_LOGOUT = "auto_logout";
    private static final String DB_SECURITY_PIN = "pin";
    private static final String DB_SECURITY_TOUCHID = "touch_id";

    /**
     * Sentinel for the auto-logout value meaning "off"; isAutoLogoutEnabled() compares against it,
     * so any other value, including 0, counts as enabled.
     */
    public static final int LOGOUT_DISABLE = 999;
    public static final boolean DEFAULT_TOUCH_ID = false;
    public static final String DEFAULT_PIN = "";

    @Column(name = DB_AUTO_LOGOUT)
    private Integer mAutoLogout = LOGOUT_DISABLE;
    @Column(name = DB_SECURITY_PIN)
    private String pin = DEFAULT_PIN;
    @Column(name = DB_SECURITY_TOUCHID)
    private Boolean mTouchId = DEFAULT_TOUCH_ID;

    public int getAutoLogout() {
        // A null column value is replaced in memory only, not saved, so the int unboxing on return
        // cannot throw.
        if (mAutoLogout == null)
            mAutoLogout = LOGOUT_DISABLE;
        return mAutoLogout;
    }

    public void setAutoLogout(int value) {
        mAutoLogout = value;
    }

    public void setSecurityPin(String pin) {
        this.pin = pin;
    }

    public String getSecurityPin() {
        return pin;
    }

    public void setSecurityTouchId(boolean status) {
        mTouchId = status;
    }

    public boolean isSecurityTouchId() {
        if (mTouchId == null)
            mTouchId = DEFAULT_TOUCH_ID;
        return mTouchId;
    }

    public boolean isSecurityPinEnable() {
        // Both a null and an empty pin count as "no PIN set".
        return pin != null && !pin.isEmpty();
    }

    public boolean isAutoLogoutEnabled() {
        return getAutoLogout() != LOGOUT_DISABLE;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MobileAppSettings{");
        sb.append("mAutoLogout=").append(mAutoLogout);
        sb.append(", pin='").append(pin).append('\'');
        sb.append(", mTouchId=").append(mTouchId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns true if Object will be DB changed
     */
    public boolean update(MobileAppSettings apiSettings) {
        // Each field is compared null-safely with apiSettings and overwritten when different,
        // nulls included; save() runs once at the end only if at least one field changed. Example:
        // both instances have the same pin and touch id, with auto-logout 999 here and 5 in
        // apiSettings, so one assignment is made, one save follows, and the method returns true.
        boolean needToUpdate = false;

        if ((mAutoLogout == null) ? apiSettings.mAutoLogout != null : !mAutoLogout.equals(
            apiSettings.mAutoLogout)) {
            mAutoLogout = apiSettings.mAutoLogout;
            needToUpdate = true;
        }
        if ((pin == null) ? apiSettings.pin != null : !pin.equals(apiSettings.pin)) {
            pin = apiSettings.pin;
            needToUpdate = true;
        }
        if ((mTouchId == null) ? apiSettings.mTouchId != null : !mTouchId.equals(apiSettings.mTouchId)) {
            mTouchId = apiSettings.mTouchId;
            needToUpdate = true;
        }

        if (needToUpdate) {
            save();
        }

        return needToUpdate;
    }

    public MobileAppSettings copy() {
        // The result is a new, unsaved Model holding the same three values.
        MobileAppSettings dst = new MobileAppSettings();
        dst.mAutoLogout = mAutoLogout;
        dst.pin = pin;
        dst.mTouchId = mTouchId;
        return dst;
    }

    public boolean equalsByContent(Object o) {
        // Only the three setting fields are compared, not which table row either object belongs
        // to, so a copy() compares equal to its source.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MobileAppSettings that = (MobileAppSettings) o;

        if (mAutoLogout != null ? !mAutoLogout.equals(that.mAutoLogout) : that.mAutoLogout != null) {
            return false;
        }
        if (pin != null ? !pin.equals(that.pin) : that.pin != null) {
            return false;
        }
        return mTouchId != null ? mTouchId.equals(that.mTouchId) : that.mTouchId == null;
    }

    public void deleteCascade() {
        // Rows are removed through the raw SQLite handle from Cache rather than through
        // Model.delete(); this object's fields are left unchanged.
        SQLiteDatabase db = Cache.openDatabase();
        db.delete(TABLE_NAME, "", new String[0]);
    }

    public void saveCascade() {
        // There are no child rows here, so cascading saving is just this row's own save().
        save();
    }

    public void disableAutoLogout() {
        // Changes the value in memory only; save() is needed to persist it.
        mAutoLogout = LOGOUT_DISABLE;
    }
}
