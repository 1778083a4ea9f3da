/*
 * Declares a store of per-user local values: map display settings and camera position, token and
 * ids, rating and notification bookkeeping, collection and sync timestamps, locations and flags.
 * Apart from two default methods that alias other getters, the interface fixes only method
 * signatures; how each value is stored, defaulted and cleared is left to its implementations. The
 * nested Synchronized class wraps any LocalData and forwards each call unchanged inside a
 * synchronized method. All calls that go through one wrapper are therefore serialized on that
 * wrapper's monitor, while calls made directly on the wrapped object take no lock.
 */
package ru.telvolin.search.data.repositories.userdata.local;

import android.location.Location;

import java.util.Date;

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson;

/**
 * Every method except the two defaults is abstract, so behaviour on null, empty or never-set
 * values depends entirely on the implementation in use.
 */
public interface LocalData {

    /**
     * Interface fields are implicitly public static final, so these three map type strings are
     * shared constants; compare them with equals, since nothing here requires setMapType to
     * receive exactly these instances.
     */
    String VALUE_MAP_TYPE_HYBRID = "yandex#hybrid";
    String VALUE_MAP_TYPE_SATELLITE = "yandex#satellite";
    String VALUE_MAP_TYPE_SCHEME = "yandex#map";

    boolean isGeozonesVisible();

    void setGeozonesVisibilty(boolean bool);

    boolean isFavoriteButtonsVisible();

    void setFavoriteButtonsVisibilty(boolean bool);

    boolean isMapZoom();

    void setMapZoom(boolean isMapZoom);

    /**
     * No setter takes a time for this value; only setLocationCollect writes the matching slot, so
     * how this time is derived is fixed by the implementation.
     */
    Date getLocationCollectTime();

    /**
     * Adding, removing or reordering constants changes ordinal() and values(), so anything that
     * stores or switches on these kinds must be updated with it.
     */
    enum MapKindEnum {
        YANDEX,
        OSM,
        MTS
    }

    void setLocationCollect(Location location);

    MapKindEnum getMapKind();

    void setMapKind(MapKindEnum kind);

    /**
     * Latitude, longitude and zoom each have their own setter, so a full camera position takes
     * three calls and is never written as one unit.
     */
    void setMapCurrentLatitude(double latitude);

    void setMapCurrentLongitude(double longitude);

    void setMapCurrentZoom(float zoom);

    float getMapCurrentZoom();

    double getMapCurrentLatitude();

    double getMapCurrentLongitude();

    String getMapType();

    void setMapType(String mapType);

    String getToken();

    void setToken(String token);

    /**
     * Returns exactly what getToken returns; Synchronized does not override it, but its call to
     * getToken still runs through the wrapper's synchronized override.
     */
    default String getAccessToken() {
        return getToken();
    }

    /**
     * Returns exactly what getAppId returns, and is likewise locked indirectly when called on a
     * Synchronized wrapper.
     */
    default String getModuleShareData() {
        return getAppId();
    }

    void setAppRated(boolean appRated);

    boolean getAppRated();

    String getAppId();

    void setAppId(String appId);

    void setWidgetShown(boolean widgetShowen);

    boolean getWidgetShown();

    /**
     * The unit of this day value is not fixed by the interface, so the setter and getter callers
     * must agree on one.
     */
    void setDayRateAppWidgetShown(long day);

    long getDayRateAppWidgetShown();

    void setNotificationsShownSinceSettingsChangedCounter(int count);

    int getNotificationsShownSinceSettingsChangedCounter();

    void setDayNotificationSettingsChanged(long day);

    long getDayNotificationSettingsChanged();

    /**
     * Takes no argument, so the implementation derives the new count itself; getLaunchCount
     * followed by a separate write is not one atomic step, even through the wrapper.
     */
    void addLaunchCount();

    int getLaunchCount();

    void clear();

    /**
     * The save methods take no time argument, so the stamped moment is chosen by the
     * implementation; whether the paired Date getters return null before the first save is also
     * left to it.
     */
    void saveStartDate();

    void saveStopDate();

    void saveDeviceIndicatorsCollectTime();

    Date getStartDate();

    Date getStopDate();

    Date getDeviceIndicatorsCollectTime();

    void savePosLBSCollectTime();

    Date getPosLBSCollectTime();

    void savePosWiFiCollectTime();

    Date getPosWiFiCollectTime();

    void saveCallDetailHistoryCollected();

    Date getCallDetailHistoryCollectTime();

    boolean getSettingsPowerSaveModeEnabled();

    void setSettingsPowerSaveModeEnabled(boolean isEnabled);

    /**
     * Значение "true" индицирует, что аккаунт активирован
     */
    void setActivated(boolean isActivated);

    /**
     * Значение "true" индицирует, что аккаунт активирован
     */
    boolean isActivated();

    void setAndroidId(String androidId);

    String getAndroidId();

    void saveShowStories();

    /**
     * Returns the boxed Boolean, unlike the other flags, so a caller that unboxes the result into
     * a boolean throws NullPointerException if the implementation returns null.
     */
    Boolean getShowStories();

    /**
     * The setter takes a SponsorPerson but getSponsor returns a String, so the value read back is
     * a form chosen by the implementation, not the object that was passed in.
     */
    void setSponsor(SponsorPerson sponsor);

    String getSponsor();

    void clearSponsor();

    Location getLocationCollect();

    void setVersion(int version);

    int getVersion();

    long getConfigLastSyncTime();

    void setConfigLastSyncTime(long time);

    long getMetroStationsLastSyncTime();

    /**
     * Unlike setConfigLastSyncTime and setUserActivitiesSyncTime, this setter takes no time, so
     * the stored value comes from the implementation.
     */
    void setMetroStationsLastSyncTime();

    long getUserActivitiesSyncTime();

    void setUserActivitiesSyncTime(long time);

    void setLastSuccessfulAuthTime(long time);

    long getLastSuccessfulAuthTime();

    void setFirebaseTokenChanged(boolean state);

    boolean isFirebaseTokenChanged();

    /**
     * The last location is a separate slot from the one written by setLocationCollect; writing one
     * does not, by this contract, update the other.
     */
    void setLastLocation(Location location);

    Location getLastLocation();

    /**
     * Every method is synchronized on the wrapper instance, so one wrapped call finishes before
     * another starts. To make a sequence atomic, such as read-then-write of a counter, a caller
     * can hold synchronized(wrapper) around it, because the methods lock that same monitor.
     */
    final class Synchronized implements LocalData {

        /**
         * Assigned once and never null-checked, so a null delegate is accepted here and fails with
         * NullPointerException on the first forwarded call.
         */
        private final LocalData delegate;

        public Synchronized(final LocalData delegate) {
            this.delegate = delegate;
        }

        /**
         * Each override returns whatever the delegate returns, null included, and any exception
         * from the delegate propagates with the monitor released.
         */
        @Override
        public synchronized boolean isGeozonesVisible() {
            return delegate.isGeozonesVisible();
        }

        @Override
        public synchronized void setGeozonesVisibilty(boolean bool) {
            delegate.setGeozonesVisibilty(bool);
        }

        @Override
        public synchronized boolean isFavoriteButtonsVisible() {
            return delegate.isFavoriteButtonsVisible();
        }

        @Override
        public synchronized void setFavoriteButtonsVisibilty(boolean bool) {
            delegate.setFavoriteButtonsVisibilty(bool);
        }

        @Override
        public synchronized boolean isMapZoom() {
            return delegate.isMapZoom();
        }

        @Override
        public synchronized void setMapZoom(boolean isMapZoom) {
            delegate.setMapZoom(isMapZoom);
        }

        @Override
        public synchronized Date getLocationCollectTime() {
            return delegate.getLocationCollectTime();
        }

        /**
         * The same Location reference is passed on; the wrapper makes no copy of it.
         */
        @Override
        public synchronized void setLocationCollect(Location location) {
            delegate.setLocationCollect(location);
        }

        @Override
        public synchronized MapKindEnum getMapKind() {
            return delegate.getMapKind();
        }

        @Override
        public synchronized void setMapKind(MapKindEnum kind) {
            delegate.setMapKind(kind);
        }

        /**
         * Each coordinate setter is locked on its own, so another thread can read between these
         * calls and see a new latitude with an old longitude or zoom.
         */
        @Override
        public synchronized void setMapCurrentLatitude(double latitude) {
            delegate.setMapCurrentLatitude(latitude);
        }

        @Override
        public synchronized void setMapCurrentLongitude(double longitude) {
            delegate.setMapCurrentLongitude(longitude);
        }

        @Override
        public synchronized void setMapCurrentZoom(float zoom) {
            delegate.setMapCurrentZoom(zoom);
        }

        @Override
        public synchronized float getMapCurrentZoom() {
            return delegate.getMapCurrentZoom();
        }

        @Override
        public synchronized double getMapCurrentLatitude() {
            return delegate.getMapCurrentLatitude();
        }

        @Override
        public synchronized double getMapCurrentLongitude() {
            return delegate.getMapCurrentLongitude();
        }

        @Override
        public synchronized String getMapType() {
            return delegate.getMapType();
        }

        @Override
        public synchronized void setMapType(String mapType) {
            delegate.setMapType(mapType);
        }

        @Override
        public synchronized String getToken() {
            return delegate.getToken();
        }

        @Override
        public synchronized void setToken(String token) {
            delegate.setToken(token);
        }

        @Override
        public synchronized void setAppRated(boolean appRated) {
            delegate.setAppRated(appRated);
        }

        @Override
        public synchronized boolean getAppRated() {
            return delegate.getAppRated();
        }

        @Override
        public synchronized String getAppId() {
            return delegate.getAppId();
        }

        @Override
        public synchronized void setAppId(String appId) {
            delegate.setAppId(appId);
        }

        @Override
        public synchronized void setWidgetShown(boolean widgetShowen) {
            delegate.setWidgetShown(widgetShowen);
        }

        @Override
        public synchronized boolean getWidgetShown() {
            return delegate.getWidgetShown();
        }

        @Override
        public synchronized void setDayRateAppWidgetShown(long day) {
            delegate.setDayRateAppWidgetShown(day);
        }

        @Override
        public synchronized long getDayRateAppWidgetShown() {
            return delegate.getDayRateAppWidgetShown();
        }

        @Override
        public synchronized void setNotificationsShownSinceSettingsChangedCounter(int count) {
            delegate.setNotificationsShownSinceSettingsChangedCounter(count);
        }

        @Override
        public synchronized int getNotificationsShownSinceSettingsChangedCounter() {
            return delegate.getNotificationsShownSinceSettingsChangedCounter();
        }

        @Override
        public synchronized void setDayNotificationSettingsChanged(long day) {
            delegate.setDayNotificationSettingsChanged(day);
        }

        @Override
        public synchronized long getDayNotificationSettingsChanged() {
            return delegate.getDayNotificationSettingsChanged();
        }

        /**
         * The delegate's increment runs entirely under the wrapper's lock, so two addLaunchCount
         * calls through the same wrapper never overlap.
         */
        @Override
        public synchronized void addLaunchCount() {
            delegate.addLaunchCount();
        }

        @Override
        public synchronized int getLaunchCount() {
            return delegate.getLaunchCount();
        }

        /**
         * While clear runs, other calls through this wrapper wait, so they cannot see a partly
         * cleared state; direct calls on the delegate are not held back.
         */
        @Override
        public synchronized void clear() {
            delegate.clear();
        }

        @Override
        public synchronized void saveStartDate() {
            delegate.saveStartDate();
        }

        @Override
        public synchronized void saveStopDate() {
            delegate.saveStopDate();
        }

        @Override
        public synchronized void saveDeviceIndicatorsCollectTime() {
            delegate.saveDeviceIndicatorsCollectTime();
        }

        @Override
        public synchronized Date getStartDate() {
            return delegate.getStartDate();
        }

        @Override
        public synchronized Date getStopDate() {
            return delegate.getStopDate();
        }

        @Override
        public synchronized Date getDeviceIndicatorsCollectTime() {
            return delegate.getDeviceIndicatorsCollectTime();
        }

        @Override
        public synchronized void savePosLBSCollectTime() {
            delegate.savePosLBSCollectTime();
        }

        @Override
        public synchronized Date getPosLBSCollectTime() {
            return delegate.getPosLBSCollectTime();
        }

        @Override
        public synchronized void savePosWiFiCollectTime() {
            delegate.savePosWiFiCollectTime();
        }

        @Override
        public synchronized Date getPosWiFiCollectTime() {
            return delegate.getPosWiFiCollectTime();
        }

        @Override
        public synchronized void saveCallDetailHistoryCollected() {
            delegate.saveCallDetailHistoryCollected();
        }

        @Override
        public synchronized Date getCallDetailHistoryCollectTime() {
            return delegate.getCallDetailHistoryCollectTime();
        }

        @Override
        public synchronized boolean getSettingsPowerSaveModeEnabled() {
            return delegate.getSettingsPowerSaveModeEnabled();
        }

        @Override
        public synchronized void setSettingsPowerSaveModeEnabled(boolean isEnabled) {
            delegate.setSettingsPowerSaveModeEnabled(isEnabled);
        }

        @Override
        public synchronized void setActivated(boolean isActivated) {
            delegate.setActivated(isActivated);
        }

        @Override
        public synchronized boolean isActivated() {
            return delegate.isActivated();
        }

        @Override
        public synchronized void setAndroidId(String androidId) {
            delegate.setAndroidId(androidId);
        }

        @Override
        public synchronized String getAndroidId() {
            return delegate.getAndroidId();
        }

        @Override
        public synchronized void saveShowStories() {
            delegate.saveShowStories();
        }

        /**
         * Passes the boxed value through unchanged, including null.
         */
        @Override
        public synchronized Boolean getShowStories() {
            return delegate.getShowStories();
        }

        /**
         * Stores a SponsorPerson while the paired getter below returns a String, exactly as the
         * delegate provides it.
         */
        @Override
        public synchronized void setSponsor(SponsorPerson sponsor) {
            delegate.setSponsor(sponsor);
        }

        @Override
        public synchronized String getSponsor() {
            return delegate.getSponsor();
        }

        /**
         * Runs under the same lock as setSponsor and getSponsor, so a clear never interleaves with
         * a wrapped set or get.
         */
        @Override
        public synchronized void clearSponsor() {
            delegate.clearSponsor();
        }

        @Override
        public synchronized Location getLocationCollect() {
            return delegate.getLocationCollect();
        }

        @Override
        public synchronized void setVersion(int version) {
            delegate.setVersion(version);
        }

        @Override
        public synchronized int getVersion() {
            return delegate.getVersion();
        }

        @Override
        public synchronized long getConfigLastSyncTime() {
            return delegate.getConfigLastSyncTime();
        }

        @Override
        public synchronized void setConfigLastSyncTime(long time) {
            delegate.setConfigLastSyncTime(time);
        }

        @Override
        public synchronized long getMetroStationsLastSyncTime() {
            return delegate.getMetroStationsLastSyncTime();
        }

        /**
         * Forwards the argument-free call, so the delegate alone decides which time is stored.
         */
        @Override
        public synchronized void setMetroStationsLastSyncTime() {
            delegate.setMetroStationsLastSyncTime();
        }

        @Override
        public synchronized long getUserActivitiesSyncTime() {
            return delegate.getUserActivitiesSyncTime();
        }

        @Override
        public synchronized void setUserActivitiesSyncTime(long time) {
            delegate.setUserActivitiesSyncTime(time);
        }

        @Override
        public synchronized void setLastSuccessfulAuthTime(long time) {
            delegate.setLastSuccessfulAuthTime(time);
        }

        @Override
        public synchronized long getLastSuccessfulAuthTime() {
            return delegate.getLastSuccessfulAuthTime();
        }

        @Override
        public synchronized void setFirebaseTokenChanged(boolean state) {
            delegate.setFirebaseTokenChanged(state);
        }

        @Override
        public synchronized boolean isFirebaseTokenChanged() {
            return delegate.isFirebaseTokenChanged();
        }

        /**
         * Forwards the Location reference unchanged; the wrapper keeps no copy of it.
         */
        @Override
        public synchronized void setLastLocation(Location location) {
            delegate.setLastLocation(location);
        }

        /**
         * The returned Location is whatever the delegate hands back; the lock is released before
         * the caller uses it.
         */
        @Override
        public synchronized Location getLastLocation() {
            return delegate.getLastLocation();
        }
    }

}
