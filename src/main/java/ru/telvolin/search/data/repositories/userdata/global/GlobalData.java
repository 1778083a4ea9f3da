/*
 * Keeps the signed-in user's person record, service profile, owner contact and up to two suggested
 * most-visited locations in memory, backed by ActiveAndroid tables and refreshed from the profile,
 * contacts and locator APIs. The constructor reloads the person (with its schedules and their
 * intervals) and the profile from the database, but only when local data is activated and an owner
 * contact is found; otherwise it clears. initialize runs the three refreshes in parallel on the io
 * scheduler, and update skips them while cached state is fresh and complete. Edits rejected with a
 * 5xx status are recorded through BasicCollection.addChange and still applied locally. The person,
 * profile and owner getters hand out copies.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.activeandroid.query.Select;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import retrofit2.HttpException;
import ru.telvolin.search.BuildConfig;
import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.geo.GeoObject;
import ru.telvolin.search.data.models.person.Person;
import ru.telvolin.search.data.models.profile.Profile;
import ru.telvolin.search.data.models.rule.schedule.Schedule;
import ru.telvolin.search.data.models.rule.schedule.interval.Interval;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.TypeUtil;

import timber.log.Timber;

import static io.reactivex.Observable.just;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.util.Objects.requireNonNull;
import static ru.telvolin.search.data.repositories.contactinfo.ContactsInfoKt.getOwnerUserBlocking;
import static ru.telvolin.search.presentation.utils.ExceptionUtil.build;
import static ru.telvolin.search.presentation.extensions.PhoneExtKt.getBeautyPhone;
import static ru.telvolin.search.presentation.utils.DateTimeUtil.LOCALE;
import static ru.telvolin.search.presentation.utils.DateTimeUtil.getDifferenceInMinutes;
import static ru.telvolin.search.presentation.utils.DateTimeUtil.getNowDate;
import static ru.telvolin.search.presentation.utils.DateTimeUtil.toFormatTimeZone;

public class GlobalData extends BasicCollection {

    /**
     * Keys into mMostVisitedLocations: home takes the first geocoded visited location and work
     * takes the second.
     */
    public static final int GEO_OBJECT_HOME = 1; //For the most visited location
    public static final int GEO_OBJECT_WORK = 2; //For the most visited location

    /**
     * update treats the cache as fresh only while getLastUpdateTime() is below this value.
     */
    private static final int UPDATE_TIME_INTERVAL = 10;

    @Nullable
    private volatile Person person;
    @Nullable
    private volatile Profile profile;
    /**
     * Filled by applyMostVisitedLocations and pruned by applyProfileChange, logUpdateResult and
     * onClear; these calls do not take getMLock.
     */
    private final SparseArray<GeoObject> mMostVisitedLocations = new SparseArray<>();
    /**
     * Starting just after the epoch makes the first 30-minute check in
     * updatingMostVisitedLocations see a huge gap, so the first call always fetches.
     */
    private volatile Date lastMostVisitedLocationsUpdateTime = new Date(1L);

    private final ContactsInfo users;
    @Nullable
    private volatile ContactInfo ownerUser;

    public GlobalData(@NotNull LocalData localData, @NotNull MtsRegisteredClient mtsRegisteredClient,
                      ContactsInfo users) {
        super(localData, mtsRegisteredClient);
        this.users = users;
        // Reads the owner synchronously while constructing; updateOwnerUser() passes false for the
        // second argument instead of true.
        this.ownerUser = getOwnerUserBlocking(users, true);

        // With no activation or no owner, stored state is wiped and the fields stay empty, so
        // update will not take its cache shortcut.
        if (!localData.isActivated() || ownerUser == null) {
            clear();
            this.ownerUser = null;
            return;
        }
        // executeSingle yields null when the table is empty, leaving profile null.
        final Profile localProfile = new Select().from(Profile.class).executeSingle();
        this.profile = localProfile;

        final Person localPerson = new Select().from(Person.class).executeSingle();
        if (localPerson != null) {
            // Schedules are found by the person's personId and intervals by each schedule's row
            // id; all are attached before the person is published to the field.
            final List<Schedule> schedules = new Select().from(Schedule.class)
                    .where("personId = ?", localPerson.getPersonId())
                    .execute();
            if (schedules != null) {
                for (Schedule schedule : schedules)
                    schedule.setIntervals(new Select().from(Interval.class)
                            .where("scheduleId = ?", schedule.getId()).execute());
            }
            localPerson.setNotificationSchedules(schedules);
            this.person = localPerson;

            // Crash reports get tagged with the person id; onClear later blanks the "personId"
            // custom key.
            FirebaseCrashlytics.getInstance().setUserId(localPerson.getPersonId());
        }
    }

    private void setOwnerUser(@Nullable ContactInfo ownerUser) {
        synchronized (getMLock()) {
            // Stores the result of copy() under the shared lock rather than the caller's instance.
            this.ownerUser = ownerUser == null ? null : ownerUser.copy();
        }
    }

    private Observable<Boolean> updateOwnerUser() {
        Timber.d("updateOwnerUser");
        // A null result completes the Maybe empty, so the owner is set to null and false is
        // emitted; a contact sets the owner and emits true. Errors are turned into the empty case,
        // so this source never fails initialize.
        return Maybe.fromCallable(() -> getOwnerUserBlocking(users, false))
                .doOnError(throwable -> {
                    //do nothing
                })
                .onErrorComplete()
                .doOnComplete(() -> setOwnerUser(null))
                .doOnSuccess(this::setOwnerUser)
                .map(contactInfo -> true)
                .toObservable()
                .defaultIfEmpty(false);
    }

    private Observable<Person> updatePerson() {
        Timber.d("updatePerson");
        // The fetched person is merged through savePersonLocally; request errors reach
        // initialize's subscriber.
        return getMMtsRegisteredClient().profileApi.getPersonsMe().doOnError(throwable -> {
        }).map(this::savePersonLocally);
    }

    private Observable<Profile> updateProfile() {
        Timber.d("updateProfile");
        // Same path as updatePerson, merging through saveProfileLocally.
        return getMMtsRegisteredClient().profileApi.getPersonServiceProfilesMe().doOnError(throwable -> {
        }).map(this::saveProfileLocally);
    }

    /**
     * Sends the edited person and emits true once it is merged into this.person. A status from 500
     * to 599 (for example 503) records the change and proceeds with localPerson as if accepted;
     * any other error, such as 404 or a network failure, is passed on. this.person must be
     * non-null.
     */
    public Observable<Boolean> changingPerson(Person localPerson) {
        return getMMtsRegisteredClient().profileApi
                .putPersons(localPerson.getPersonId(), localPerson.getAsJsonObject())
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        if (code >= HTTP_INTERNAL_ERROR && code < 600) {
                            // The baseline copy has intervals and schedules set to null before the
                            // diff against localPerson is recorded.
                            final Person oldPerson = this.person.copy();
                            oldPerson.setIntervals(null);
                            oldPerson.setNotificationSchedules(null);
                            BasicCollection.addChange(oldPerson, localPerson, BuildConfig.NOTIFICATION_SCHEDULES);
                            return Observable.just(localPerson);
                        }
                    }
                    return Observable.error(throwable);
                })
                .map(person -> this.person.update(person))
                .map(person -> true);
    }

    /**
     * On success the server's returned profile is applied; on a 500 to 599 status the local edit
     * is recorded and applied instead; other errors are passed on. profile must be non-null on
     * that 5xx path.
     */
    public Observable<Profile> changingProfile(Profile localProfile) {
        return getMMtsRegisteredClient().profileApi
                .putPersonServiceProfiles(localProfile.getProfileId(), localProfile)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException) {
                        int code = ((HttpException) throwable).code();
                        if (code >= HTTP_INTERNAL_ERROR && code < 600) {
                            BasicCollection.addChange(profile.copy(), localProfile);
                            return Observable.just(localProfile);
                        }
                    }
                    return Observable.error(throwable);
                })
                .map(this::applyProfileChange);
    }

    @Deprecated //use initialize
    public Observable<Boolean> creating() {
        // Marks local data activated after each value initialize emits.
        return initialize().doOnNext(ready -> getMLocalData().setActivated(true));
    }

    public SparseArray<GeoObject> getMostVisitedLocations() {
        // Returns the live array, not a copy.
        return mMostVisitedLocations;
    }

    @NonNull
    public String getName() {
        final ContactInfo ownerUser = this.ownerUser;
        // Reads the volatile field once so the null check and the call use the same instance;
        // yields an empty string without an owner.
        return ownerUser == null ? "" : ownerUser.getName();
    }

    public ContactInfo getOwnerUser() {
        final ContactInfo ownerUser = this.ownerUser;
        return ownerUser == null ? null : ownerUser.copy();
    }

    public Person getPerson() {
        final Person person = this.person;
        return person == null ? null : person.copy();
    }

    public String getPhone() {
        final Person person = this.person;
        // getBeautyPhone receives null when no person is loaded.
        return getBeautyPhone(person == null ? null : person.getMsisdn());
    }

    public Profile getProfile() {
        final Profile profile = this.profile;
        return profile == null ? null : profile.copy();
    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> initialize() {
        Timber.d("initialize");

        // combineLatest emits only after all three sources have emitted; creatingConsumer ignores
        // their values, so the true it emits only signals that they finished. A failed person or
        // profile fetch fails the whole stream.
        return Observable.combineLatest(
                updatePerson().subscribeOn(Schedulers.io()),
                updateProfile().subscribeOn(Schedulers.io()),
                updateOwnerUser().subscribeOn(Schedulers.io()),
                this::creatingConsumer)
                .doOnError(throwable -> {
        });
    }

    /**
     * A profile with an explicit home or work POI id drops the matching suggestion; the profile is
     * then merged into the stored one, which must exist. Returns the argument, not the merged
     * profile.
     */
    Profile applyProfileChange(@NotNull Profile localProfile) {
        if (localProfile.getHomePoiId() != null) {
            mMostVisitedLocations.remove(GEO_OBJECT_HOME);
        }
        if (localProfile.getWorkPoiId() != null) {
            mMostVisitedLocations.remove(GEO_OBJECT_WORK);
        }

        profile.update(localProfile);

        return localProfile;
    }

    /**
     * Applies the same pruning as applyProfileChange after a refresh, using the stored profile.
     */
    protected void logUpdateResult(@NotNull Boolean result) {
        Timber.d("update -> %s", result);
        if (profile != null) {
            if (profile.getHomePoiId() != null) {
                mMostVisitedLocations.remove(GEO_OBJECT_HOME);
            }
            if (profile.getWorkPoiId() != null) {
                mMostVisitedLocations.remove(GEO_OBJECT_WORK);
            }
        }
    }

    @NotNull
    @SneakyThrows
    public Person savePersonLocally(@NotNull Person person) {
        // The first save adopts the given instance and cascades it to the database; later saves
        // merge into the existing one. A null or -1 row id means it was not stored, and
        // @SneakyThrows lets that checked exception escape the map lambda.
        synchronized (getMLock()) {
            if (this.person == null) {
                this.person = person;
                this.person.saveCascade();
            } else this.person.update(person);

            if (this.person.getId() == null || this.person.getId() == -1)
                throw build(ExceptionUtil.SaveObject.class, "person");
            return person;
        }
    }

    @NotNull
    @SneakyThrows
    public Profile saveProfileLocally(@NotNull Profile profile) {
        // Same rules as savePersonLocally, applied to the profile.
        synchronized (getMLock()) {
            if (this.profile == null) {
                this.profile = profile;
                this.profile.saveCascade();
            } else this.profile.update(profile);

            if (this.profile.getId() == null || this.profile.getId() == -1)
                throw build(ExceptionUtil.SaveObject.class, "profile");
            return profile;
        }
    }

    @NotNull
    private Boolean creatingConsumer(Person person, Profile profile, Boolean isOwnerExits) {
        return true;
    }

    /**
     * Replaces the suggestions: index 0 becomes home and index 1 becomes work, each only when the
     * entry is non-null and the profile has no POI id for it. With [A, B] and a home POI id set,
     * only work = B is kept. profile must be non-null.
     */
    public Boolean applyMostVisitedLocations(@NotNull List<GeoObject> geoObjects) {

        mMostVisitedLocations.clear();
        if (geoObjects.size() > 0 && this.profile.getHomePoiId() == null) {
            final GeoObject home = geoObjects.get(0);
            if (home != null)
                mMostVisitedLocations.append(GEO_OBJECT_HOME, home);
        }
        if (geoObjects.size() > 1 && this.profile.getWorkPoiId() == null) {
            final GeoObject work = geoObjects.get(1);
            if (work != null)
                mMostVisitedLocations.append(GEO_OBJECT_WORK, work);
        }

        // The timestamp moves even for an empty list, which resets the 30-minute throttle.
        lastMostVisitedLocationsUpdateTime = getNowDate();

        return true;
    }

    @Override
    public void onClear() {
        // Rows are deleted from the database before the fields are nulled.
        if (profile != null) {
            profile.deleteCascade();
            profile = null;
        }
        if (person != null) {
            person.deleteCascade();
            person = null;
        }

        mMostVisitedLocations.clear();
        // Resetting to the epoch makes the next updatingMostVisitedLocations call fetch again.
        lastMostVisitedLocationsUpdateTime = new Date(1L);

        FirebaseCrashlytics.getInstance().setCustomKey("personId", "");
    }

    /**
     * isSufficient only permits the cache shortcut; with false, initialize always runs.
     */
    public Observable<Boolean> update(boolean isSufficient) {
        Timber.d("update: shouldUseCache=%s", isSufficient);
        // Cached data is still fresh and complete, nothing to reload
        if (isSufficient && getLastUpdateTime() < UPDATE_TIME_INTERVAL && getMLocalData().isActivated()
                && ownerUser != null && profile != null && person != null) {
            Timber.d("update -> false");
            return just(false);
        }
        Timber.d("update -> initialize");
        // Errors reach the subscriber; on success, suggestions covered by explicit POI ids are
        // pruned.
        return initialize()
                .doOnError(throwable -> {
                })
                .doOnNext(this::logUpdateResult);
    }

    @Deprecated //use update
    public Observable<Boolean> updating(boolean isSufficient) {
        return update(isSufficient);
    }

    public Observable<Boolean> updatingMostVisitedLocations(boolean isSufficient, @NotNull Geos geos) {
        // With both POI ids set there is nothing to suggest.
        if (profile != null && profile.getHomePoiId() != null && profile.getWorkPoiId() != null) {
            return just(false);
        }

        final ContactInfo ownerUser = this.ownerUser;
        if (ownerUser == null || profile == null) {
            return just(false);
        }

        // The 30-minute throttle applies only when isSufficient is true; false forces a fetch.
        if (isSufficient && getDifferenceInMinutes(lastMostVisitedLocationsUpdateTime) < 30L) {
            return just(false);
        } else {
            // Requests visited locations for the current year, month and time zone, keeps the
            // first two, geocodes each, and collects the results into one list for
            // applyMostVisitedLocations.
            return getMMtsRegisteredClient().locatorApi
                    .getVisitedLocations(ownerUser.getId(),
                            new SimpleDateFormat("yyyy", LOCALE).format(getNowDate()), toFormatTimeZone(getNowDate()),
                            new SimpleDateFormat("MM", LOCALE).format(getNowDate()), "2")
                    .map(TypeUtil::getResultOrThrow).flatMapIterable(list -> list)
                    .take(2).flatMap(location -> requireNonNull(geos).geocoding(location.getLatitude(), location.getLongitude()))
                    .toList().toObservable()
                    .map(this::applyMostVisitedLocations);
        }
    }

    /**
     * Sets the owner directly from the given contact and emits true; the contact must be non-null,
     * since just rejects null.
     */
    public Observable<Boolean> updateOwnerUser(ContactInfo ownerUser) {
        return just(ownerUser).doOnNext(
                contactInfo -> {
                    synchronized (getMLock()) {
                        this.ownerUser = contactInfo.copy();
                    }
                })
                .map(contactInfo -> true);
    }

    /**
     * Сообщение EventBus: состояния устройств обновлены
     */
    public static class StatesUpdatedMessage {
    }
}
