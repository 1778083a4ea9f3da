/*
 * Persists per-install user and app state in one Android SharedPreferences file and serves it
 * through the LocalData interface as typed getters and setters. Each value lives under its own
 * string key, and each getter supplies a default when the key is absent. Most setters write
 * through an Editor with asynchronous apply(), but the token, app id, activation flag and clear()
 * use synchronous commit(). Doubles are stored as raw 64-bit patterns in long entries, timestamps
 * as epoch milliseconds and the map kind as an enum constant name. The last known Location is the
 * only state not persisted: the constructor seeds it from DeviceUtil and only setLastLocation
 * replaces it.
 */
package ru.telvolin.search.data.repositories.userdata.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.Date;

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson;
import ru.telvolin.search.presentation.utils.DateTimeUtil;
import ru.telvolin.search.presentation.utils.DeviceUtil;

public class SharedPreferencesLocalData implements LocalData {

    /**
     * Name of the preferences file opened in the constructor; it and the next three keys are
     * public, unlike the private keys below.
     */
    public static final String PREFERENCES = "PREFERENCES";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_VERSION = "KEY_VERSION";
    public static final String KEY_ACTIVATED = "KEY_ACTIVATED";

    /**
     * Unlike the other keys, this one carries a package-style prefix, so its entry is distinct
     * from any plain "KEY_ANDROID_ID" entry.
     */
    private static final String KEY_ANDROID_ID = "ru.telvolin.search.KEY_ANDROID_ID";
    private static final String KEY_APP_ID = "KEY_APP_ID";
    private static final String KEY_SPONSOR = "KEY_SPONSOR";
    private static final String KEY_LOCATION_LATITUDE = "KEY_LOCATION_LATITUDE";
    private static final String KEY_LOCATION_LONGITUDE = "KEY_LOCATION_LONGITUDE";
    private static final String KEY_LOCATION_ACCURACY = "KEY_LOCATION_ACCURACY";
    private static final String KEY_LOCATION_PROVIDER = "KEY_LOCATION_PROVIDER";


    /**
     * These keys hold epoch-millisecond timestamps written as longs.
     */
    private static final String KEY_COLLECT_CALL_DETAIL_HISTORY_TIME = "KEY_COLLECT_CALL_DETAIL_HISTORY_TIME";
    private static final String KEY_COLLECT_POS_LBS_TIME = "KEY_COLLECT_POS_LBS_TIME";
    private static final String KEY_COLLECT_POS_WIFI_TIME = "KEY_COLLECT_POS_WIFI_TIME";
    private static final String KEY_COLLECT_DEVICE_INDICATORS_TIME = "KEY_COLLECT_DEVICE_INDICATORS_TIME";
    private static final String KEY_COLLECT_LOCATION_TIME = "KEY_COLLECT_LOCATION_TIME";
    private static final String KEY_USER_ACTIVITIES_SYNC_TIME = "KEY_USER_ACTIVITIES_SYNC_TIME";

    private static final String KEY_START_DATE = "KEY_START_DATE";
    private static final String KEY_STOP_DATE = "KEY_STOP_DATE";
    private static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";
    private static final String KEY_SHOW_STORIES = "KEY_SHOW_STORIES";

    /**
     * The latitude and longitude keys hold the raw bit patterns of doubles, because
     * SharedPreferences has no double type; the current zoom is stored as a float.
     */
    private static final String KEY_MAP_CURRENT_LATITUDE = "KEY_MAP_CURRENT_LATITUDE";
    private static final String KEY_MAP_CURRENT_LONGITUDE = "KEY_MAP_CURRENT_LONGITUDE";
    private static final String KEY_MAP_CURRENT_ZOOM = "KEY_MAP_CURRENT_ZOOM";
    private static final String KEY_MAP_ZOOM = "KEY_MAP_ZOOM";
    private static final String KEY_MAP_TYPE = "KEY_MAP_TYPE";
    private static final String KEY_MAP_KIND = "KEY_MAP_KIND";

    private static final String KEY_CONFIG_LAST_SYNC_TIME = "KEY_CONFIG_LAST_SYNC_TIME";
    private static final String KEY_METRO_STATIONS_LAST_SYNC_TIME = "KEY_METRO_STATIONS_LAST_SYNC_TIME";
    private static final String KEY_FIREBASE_TOKEN_CHANGED = "KEY_FIREBASE_TOKEN_CHANGED";

    private static final String KEY_LOGOUT_COMPONENT_LAST_SUCCESSFUL_AUTH_TIME = "KEY_LOGOUT_COMPONENT_LAST_SUCCESSFUL_AUTH_TIME";

    // Геозоны
    private static final String KEY_GEOZONES = "KEY_GEOZONES";
    private static final String KEY_FAVORITE_BUTTONS = "KEY_FAVORITE_BUTTONS";

    private static final String KEY_RATE_APP_WIDGET_IS_WIDGET_SHOWN = "KEY_RATE_APP_WIDGET_IS_WIDGET_SHOWN";
    private static final String KEY_RATE_APP_WIDGET_IS_APP_RATED = "KEY_RATE_APP_WIDGET_IS_APP_RATED";
    private static final String KEY_RATE_APP_DAY_NOTIFICATION_SETTINGS_CHANGED = "KEY_RATE_APP_DAY_NOTIFICATION_SETTINGS_CHANGED";
    private static final String KEY_RATE_APP_NOTIFICATIONS_SHOWN_SINCE_SETTINGS_CHANGED_COUNTER = "KEY_RATE_APP_NOTIFICATIONS_SHOWN_SINCE_SETTINGS_CHANGED_COUNTER";
    private static final String KEY_RATE_APP_DAY_RATE_APP_WIDGET_SHOWN = "KEY_RATE_APP_DAY_RATE_APP_WIDGET_SHOWN";

    private static final String KEY_SETTINGS_POWER_SAVE_MODE_ENABLED = "KEY_SETTINGS_POWER_SAVE_MODE_ENABLED";

    /**
     * Held in memory only and never written to preferences, so each new instance starts again from
     * DeviceUtil's last location.
     */
    private Location location;

    @Deprecated private static final String LEGACY_KEY_XIAOMI_DIALOG_WAS_SHOWED = "KEY_XIAOMI_DIALOG_WAS_SHOWED";
    @Deprecated private static final String LEGACY_KEY_SYNCHRONIZED = "KEY_SYNCHRONIZED";
    @Deprecated private static final String LEGACY_KEY_FIRST_ACTIVATING = "KEY_FIRST_ACTIVATING";
    @Deprecated private final static String LEGACY_KEY_UER_ACTIVITIES_SYNC_TIME = "KEY_UER_ACTIVITIES_SYNC_TIME";

    /**
     * Every persisted value in this class is read and written through this single instance.
     */
    private final SharedPreferences preferences;

    public SharedPreferencesLocalData(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(PREFERENCES, 0);
        // Seeds the in-memory location, so getLastLocation returns DeviceUtil's result until
        // setLastLocation replaces it.
        location = DeviceUtil.INSTANCE.getLastLocation(context);
    }

    @Override
    public boolean isGeozonesVisible() {
        // Defaults to true, so geozones show until they are turned off; favorite buttons use the
        // same default.
        return preferences.getBoolean(KEY_GEOZONES, true);
    }

    @Override
    public void setGeozonesVisibilty(boolean geozonesVisible) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_GEOZONES, geozonesVisible);
        editor.apply();
    }

    @Override
    public boolean isFavoriteButtonsVisible() {
        return preferences.getBoolean(KEY_FAVORITE_BUTTONS, true);
    }

    @Override
    public void setFavoriteButtonsVisibilty(boolean visible) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FAVORITE_BUTTONS, visible);
        editor.apply();
    }

    @Override
    public String getToken() {
        // Returns null when no token has been stored, or after clear(), because the token is not
        // among the keys clear() keeps.
        return preferences.getString(KEY_TOKEN, null);
    }

    @Override
    public synchronized long getConfigLastSyncTime() {
        // Returns 0 (the epoch) when no sync time has been stored.
        return preferences.getLong(KEY_CONFIG_LAST_SYNC_TIME, 0);
    }

    @Override
    public synchronized void setConfigLastSyncTime(long time) {
        preferences.edit().putLong(KEY_CONFIG_LAST_SYNC_TIME, time).apply();
    }

    @Override
    public void setMetroStationsLastSyncTime() {
        // Stamps the current time from DateTimeUtil instead of taking a value from the caller,
        // unlike setConfigLastSyncTime.
        preferences.edit().putLong(KEY_METRO_STATIONS_LAST_SYNC_TIME, DateTimeUtil.getNowDate().getTime()).apply();
    }

    @Override
    public long getMetroStationsLastSyncTime() {
        return preferences.getLong(KEY_METRO_STATIONS_LAST_SYNC_TIME, 0);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setToken(String token) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TOKEN, token);
        // commit() writes to disk before returning, unlike apply(). Its boolean result is ignored,
        // and the SuppressLint only silences the lint hint to use apply().
        editor.commit();
    }

    @Override
    public int getVersion() {
        // Returns 0 when no version is stored; clear() carries this value across the wipe.
        return preferences.getInt(KEY_VERSION, 0);
    }

    @Override
    public void setVersion(int version) {
        // Written asynchronously, unlike the token, so a read through this same instance sees it
        // at once while the disk write may still be pending.
        preferences.edit().putInt(KEY_VERSION, version).apply();
    }

    @Override
    public String getAppId() {
        return preferences.getString(KEY_APP_ID, null);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setAppId(String appId) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_APP_ID, appId);
        editor.commit();
    }

    @Override
    public String getAndroidId() {
        return preferences.getString(KEY_ANDROID_ID, null);
    }

    @Override
    public void setAndroidId(String androidId) {
        preferences.edit().putString(KEY_ANDROID_ID, androidId).apply();
    }

    @Override
    public boolean isMapZoom() {
        // This boolean is separate from the float zoom level below and defaults to false.
        return preferences.getBoolean(KEY_MAP_ZOOM, false);
    }

    @Override
    public void setMapZoom(boolean mapZoom) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_MAP_ZOOM, mapZoom);
        editor.apply();
    }

    @Override
    public float getMapCurrentZoom() {
        // Defaults to zoom level 12 when no zoom has been saved.
        return preferences.getFloat(KEY_MAP_CURRENT_ZOOM, 12f);
    }

    @Override
    public void setMapCurrentZoom(float mapZoom) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(KEY_MAP_CURRENT_ZOOM, mapZoom);
        editor.apply();
    }

    @Override
    public double getMapCurrentLatitude() {
        // Decodes the stored long back into a double. The default 55.76 is encoded the same way,
        // so a missing key round-trips to exactly 55.76.
        return Double.longBitsToDouble(preferences.getLong(KEY_MAP_CURRENT_LATITUDE, Double.doubleToLongBits(55.76)));
    }

    @Override
    public void setMapCurrentLatitude(double latitude) {
        final SharedPreferences.Editor editor = preferences.edit();
        // doubleToRawLongBits keeps the exact bit pattern, so a value like 55.751244 comes back
        // identical, which a float entry could not guarantee.
        editor.putLong(KEY_MAP_CURRENT_LATITUDE, Double.doubleToRawLongBits(latitude));
        editor.apply();
    }

    @Override
    public double getMapCurrentLongitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_MAP_CURRENT_LONGITUDE, Double.doubleToLongBits(37.64)));
    }

    @Override
    public void setMapCurrentLongitude(double longitude) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_MAP_CURRENT_LONGITUDE, Double.doubleToRawLongBits(longitude));
        editor.apply();
    }

    @Override
    public String getMapType() {
        // Holds a free-form string that defaults to "yandex#map"; nothing here ties it to
        // getMapKind.
        return preferences.getString(KEY_MAP_TYPE, "yandex#map");
    }

    @Override
    public void setMapType(String mapType) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_MAP_TYPE, mapType);
        editor.apply();
    }

    @Override
    public MapKindEnum getMapKind() {
        // valueOf needs the stored string to match a MapKindEnum constant name exactly, or it
        // throws IllegalArgumentException. setMapKind writes name(), so anything it writes always
        // matches.
        return MapKindEnum.valueOf(preferences.getString(KEY_MAP_KIND, MapKindEnum.YANDEX.name()));
    }

    @Override
    public void setMapKind(MapKindEnum mapKind) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_MAP_KIND, mapKind.name());
        editor.apply();
    }

    @Override
    public String getSponsor() {
        return preferences.getString(KEY_SPONSOR, null);
    }

    @Override
    public void setSponsor(SponsorPerson value) {
        final SharedPreferences.Editor editor = preferences.edit();
        // Only the sponsor's msisdn is kept, so getSponsor returns that string rather than a
        // SponsorPerson. A null value throws here.
        editor.putString(KEY_SPONSOR, value.getMsisdn());
        editor.apply();
    }

    @Override
    public boolean isActivated() {
        return preferences.getBoolean(KEY_ACTIVATED, false);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setActivated(boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ACTIVATED, value);
        // Committed synchronously like the token, so the flag is on disk by the time the method
        // returns.
        editor.commit();
    }

    @Override
    public boolean isFirebaseTokenChanged() {
        return preferences.getBoolean(KEY_FIREBASE_TOKEN_CHANGED, false);
    }

    @Override
    public void setFirebaseTokenChanged(boolean changed) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIREBASE_TOKEN_CHANGED, changed);
        editor.apply();
    }

    @Override
    public Date getStartDate() {
        // When the key is absent, the current time is returned but not saved, so repeated calls
        // before saveStartDate give different dates.
        final long dateLong = preferences.getLong(KEY_START_DATE, DateTimeUtil.getNowDate().getTime());
        return new Date(dateLong);
    }

    @Override
    public void saveStartDate() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_START_DATE, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Date getStopDate() {
        final long dateLong = preferences.getLong(KEY_STOP_DATE, DateTimeUtil.getNowDate().getTime());
        return new Date(dateLong);
    }

    @Override
    public void saveStopDate() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_STOP_DATE, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Boolean getShowStories() {
            // Defaults to true. Only saveShowStories writes this key, and it can only turn it off;
            // clear() carries the current value across.
            return preferences.getBoolean(KEY_SHOW_STORIES, true);
    }

    @Override
    public void saveShowStories() {
        final SharedPreferences.Editor editor = preferences.edit();
        // Always writes false, since the method takes no argument.
        editor.putBoolean(KEY_SHOW_STORIES, false);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clear() {
        // These values are read before editor.clear() so they can be written back in the same
        // commit.
        final int launchCount = this.getLaunchCount();
        // Read directly rather than through getStartDate. When no start date was stored, this
        // captures the current time, so after clear() the time of the clear is persisted as the
        // start date.
        final long startDate = preferences.getLong(KEY_START_DATE, DateTimeUtil.getNowDate().getTime());
        final int version = getVersion();
        final boolean showStories = preferences.getBoolean(KEY_SHOW_STORIES, true);
        final SharedPreferences.Editor editor = preferences.edit();
        // An Editor's clear() is applied before its puts, whatever order they were called in. The
        // four restored keys therefore survive, while everything else, including the token,
        // activation flag and sponsor, is removed.
        editor.clear();
        editor.putInt(KEY_VERSION, version);
        editor.putLong(KEY_START_DATE, startDate);
        editor.putInt(KEY_LAUNCH_COUNT, launchCount);
        editor.putBoolean(KEY_SHOW_STORIES, showStories);
        // Written synchronously, so the file holds only the four kept keys once this returns.
        editor.commit();
    }

    @Override
    public void addLaunchCount() {
        // Reads the count, adds one and writes it back. A missing count starts at 0, so the first
        // call stores 1.
        final int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_LAUNCH_COUNT, launchCount);
        editor.apply();
    }

    @Override
    public void clearSponsor() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SPONSOR, null); // null value means absence of value
        editor.apply();
    }

    @Override
    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    @Override
    public Date getCallDetailHistoryCollectTime() {
        // The default of 1 ms past the epoch stands for never collected, so a time that was never
        // saved reads as far in the past. The other collect-time getters use the same default.
        return new Date(preferences.getLong(KEY_COLLECT_CALL_DETAIL_HISTORY_TIME, 1));
    }

    @Override
    public void saveCallDetailHistoryCollected() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_COLLECT_CALL_DETAIL_HISTORY_TIME, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Date getPosWiFiCollectTime() {
        return new Date(preferences.getLong(KEY_COLLECT_POS_WIFI_TIME, 1));
    }

    @Override
    public void savePosWiFiCollectTime() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_COLLECT_POS_WIFI_TIME, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Date getPosLBSCollectTime() {
        return new Date(preferences.getLong(KEY_COLLECT_POS_LBS_TIME, 1));
    }

    @Override
    public void savePosLBSCollectTime() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_COLLECT_POS_LBS_TIME, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Date getDeviceIndicatorsCollectTime() {
        return new Date(preferences.getLong(KEY_COLLECT_DEVICE_INDICATORS_TIME, 1));
    }

    @Override
    public void saveDeviceIndicatorsCollectTime() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_COLLECT_DEVICE_INDICATORS_TIME, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Location getLocationCollect() {
        // A missing provider is treated as no saved location, and the method returns before
        // reading the other entries.
        final String provider = preferences.getString(KEY_LOCATION_PROVIDER, null);
        if (provider == null) {
            return null;
        }
        // Missing coordinates decode to the default -1, which the check below rejects.
        final double latitude = Double.longBitsToDouble(preferences.getLong(KEY_LOCATION_LATITUDE, Double.doubleToLongBits(-1)));
        final double longitude = Double.longBitsToDouble(preferences.getLong(KEY_LOCATION_LONGITUDE, Double.doubleToLongBits(-1)));
        if ((latitude < 0) || (longitude < 0)) {
            return null;
        }

        // -1 marks a missing accuracy. A stored location needs all four fields: provider "gps" at
        // 55.7, 37.6 with accuracy 12.5 yields a Location, while the same entries without accuracy
        // yield null.
        final float accuracy = preferences.getFloat(KEY_LOCATION_ACCURACY, -1);
        if (accuracy < 0) {
            return null;
        }

        // Only the provider, accuracy and coordinates are restored; every other Location field
        // keeps its default.
        final Location location = new Location(provider);
        location.setAccuracy(accuracy);
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return location;
    }

    @Override
    public void setLocationCollect(Location location) {
        final SharedPreferences.Editor editor = preferences.edit();
        // All five entries, including the collect timestamp, go through one editor, so apply()
        // writes the location and its time together.
        editor.putLong(KEY_LOCATION_LATITUDE, Double.doubleToRawLongBits(location.getLatitude()));
        editor.putLong(KEY_LOCATION_LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()));
        editor.putFloat(KEY_LOCATION_ACCURACY, location.getAccuracy());
        editor.putString(KEY_LOCATION_PROVIDER, location.getProvider());
        editor.putLong(KEY_COLLECT_LOCATION_TIME, DateTimeUtil.getNowDate().getTime());
        editor.apply();
    }

    @Override
    public Date getLocationCollectTime() {
        // Stamped by setLocationCollect; it defaults to 1 ms like the other collect times.
        return new Date(preferences.getLong(KEY_COLLECT_LOCATION_TIME, 1));
    }

    @Override
    public void setLastLocation(final Location location) {
        // Replaces only the in-memory field. Nothing is written, so the value is lost when this
        // instance goes away.
        this.location = location;
    }

    @Override
    public Location getLastLocation() {
        return this.location;
    }

    @Override
    public long getUserActivitiesSyncTime() {
        // Returns -1 rather than 0 when no sync time has been set.
        return preferences.getLong(KEY_USER_ACTIVITIES_SYNC_TIME, -1);
    }

    @Override
    public void setUserActivitiesSyncTime(long time) {
        preferences.edit().putLong(KEY_USER_ACTIVITIES_SYNC_TIME, time).apply();
    }

    @Override
    public boolean getWidgetShown() {
        return preferences.getBoolean(KEY_RATE_APP_WIDGET_IS_WIDGET_SHOWN, false);
    }

    @Override
    public void setWidgetShown(boolean isWidgetShown) {
        // The rate-app flags are plain booleans that default to false; clear() removes them.
        preferences.edit().putBoolean(KEY_RATE_APP_WIDGET_IS_WIDGET_SHOWN, isWidgetShown).apply();
    }

    @Override
    public boolean getAppRated() {
        return preferences.getBoolean(KEY_RATE_APP_WIDGET_IS_APP_RATED, false);
    }

    @Override
    public void setAppRated(boolean isAppRated) {
        preferences.edit().putBoolean(KEY_RATE_APP_WIDGET_IS_APP_RATED, isAppRated).apply();
    }

    @Override
    public void setDayNotificationSettingsChanged(long dateTime) {
        preferences.edit().putLong(KEY_RATE_APP_DAY_NOTIFICATION_SETTINGS_CHANGED, dateTime).apply();
    }

    @Override
    public long getDayNotificationSettingsChanged() {
        // When unset, returns the current time from new Date() without storing it.
        // getDayRateAppWidgetShown behaves the same way.
        return preferences.getLong(KEY_RATE_APP_DAY_NOTIFICATION_SETTINGS_CHANGED, new Date().getTime());
    }

    @Override
    public void setNotificationsShownSinceSettingsChangedCounter(int counter) {
        // The counter is stored exactly as given; nothing here increments it.
        preferences.edit().putInt(KEY_RATE_APP_NOTIFICATIONS_SHOWN_SINCE_SETTINGS_CHANGED_COUNTER, counter).apply();
    }

    @Override
    public int getNotificationsShownSinceSettingsChangedCounter() {
        return preferences.getInt(KEY_RATE_APP_NOTIFICATIONS_SHOWN_SINCE_SETTINGS_CHANGED_COUNTER, 0);
    }

    @Override
    public void setDayRateAppWidgetShown(long dateTime) {
        preferences.edit().putLong(KEY_RATE_APP_DAY_RATE_APP_WIDGET_SHOWN, dateTime).apply();
    }

    @Override
    public long getDayRateAppWidgetShown() {
        return preferences.getLong(KEY_RATE_APP_DAY_RATE_APP_WIDGET_SHOWN, new Date().getTime());
    }

    @Override
    public boolean getSettingsPowerSaveModeEnabled() {
        return preferences.getBoolean(KEY_SETTINGS_POWER_SAVE_MODE_ENABLED, false);
    }

    @Override
    public void setSettingsPowerSaveModeEnabled(boolean isPowerSaveMode) {
        preferences.edit().putBoolean(KEY_SETTINGS_POWER_SAVE_MODE_ENABLED, isPowerSaveMode).apply();
    }

    @Override
    public void setLastSuccessfulAuthTime(long time) {
        preferences.edit().putLong(KEY_LOGOUT_COMPONENT_LAST_SUCCESSFUL_AUTH_TIME, time).apply();
    }

    @Override
    public long getLastSuccessfulAuthTime() {
        // Returns 0 when no successful auth time has been stored, including after clear().
        return preferences.getLong(KEY_LOGOUT_COMPONENT_LAST_SUCCESSFUL_AUTH_TIME, 0);
    }
}
