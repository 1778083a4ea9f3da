/*
 * Models one watcher record that Gson can read from JSON and ActiveAndroid stores as a row of the
 * Watcher table, one field per column. The cascade methods only delete or save this row. The
 * update method merges values from another Watcher and saves only when something changed.
 */
package ru.telvolin.search.data.models.watcher;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "Watcher")
public class Watcher extends Model {
    /**
     * update never compares or copies this unique key, so the stored id survives a merge.
     */
    @Column(index = true, name = "watcherId", unique = true) @SerializedName("id") @Expose
    private String mWatcherId = null;

    @Column(name = "msisdn") @SerializedName("msisdn") @Expose
    private String mMsisdn = null;

    @Column(name = "subtype") @SerializedName("subtype") @Expose
    private SubtypeEnum mSubtype = null;

    @Column(name = "status") @SerializedName("status") @Expose
    private StatusEnum mStatus = null;

    @Column(name = "invisible") @SerializedName("invisible") @Expose
    private Boolean mInvisible = null;

    public void deleteCascade() {
        delete();
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public StatusEnum getStatus() {
        return mStatus;
    }

    public SubtypeEnum getSubtype() {
        return mSubtype;
    }

    public String getWatcherId() {
        return mWatcherId;
    }

    public void saveCascade() {
        save();
    }

    /**
     * Each of the four other fields is compared null-safely and copied when it differs, and one
     * save follows if any changed. anotherWatcher must not be null, since its fields are read
     * directly. Example: stored status null and incoming status set gives a copy and true, while
     * equal values on every field give false and no save.
     */
    public boolean update(Watcher anotherWatcher) {
        boolean updated = false;

        if (mMsisdn == null ? anotherWatcher.mMsisdn != null : !mMsisdn.equals(anotherWatcher.mMsisdn)) {
            mMsisdn = anotherWatcher.mMsisdn;
            updated = true;
        }

        if (mSubtype == null ? anotherWatcher.mSubtype != null : !mSubtype.equals(anotherWatcher.mSubtype)) {
            mSubtype = anotherWatcher.mSubtype;
            updated = true;
        }

        if (mStatus == null ? anotherWatcher.mStatus != null : !mStatus.equals(anotherWatcher.mStatus)) {
            mStatus = anotherWatcher.mStatus;
            updated = true;
        }

        if (mInvisible == null ? anotherWatcher.mInvisible != null : !mInvisible.equals(anotherWatcher.mInvisible)) {
            mInvisible = anotherWatcher.mInvisible;
            updated = true;
        }

        if (updated) {
            save();
        }

        return updated;
    }
}
