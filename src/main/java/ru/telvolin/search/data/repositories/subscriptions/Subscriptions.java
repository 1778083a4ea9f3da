/*
 * Keeps the user's billing subscriptions in an in-memory list backed by ActiveAndroid database
 * rows. It answers lookups by type, state, subscription id and billing service id, and sends
 * activate, cancel, deactivate, swap and trial-check requests through the client's billingApi,
 * reducing each reply to whether the HTTP call succeeded. The list is filled from the database in
 * the constructor and later refreshed from the server by one of two paths.
 * syncAllFromServerObservable rewrites the database in one transaction and then copies the rows
 * read back into memory. updatingAll merges the server list into memory entry by entry and saves
 * only the new entries. The Observable lookups run their search only when subscribed, so they see
 * the list as it stands at that moment.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import ru.telvolin.search.data.models.billing.BillingService;
import ru.telvolin.search.data.models.subscription.StateEnum;
import ru.telvolin.search.data.models.subscription.Subscription;
import ru.telvolin.search.data.models.subscription.TypeEnum;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.util.Optional;

import timber.log.Timber;

/**
 * Inherits the client accessor, the lock returned by getMLock and the last-update time that both
 * refresh paths read and write.
 */
public class Subscriptions extends BasicCollection{

    /**
     * Threshold compared with getLastUpdateTime() in both refresh paths when their skip flag is
     * true; its unit is whatever that inherited method returns.
     */
    private static final int UPDATE_TIME_INTERVAL = 1;

    /**
     * Shared by the constructor load, both refresh paths, onClear and every lookup; copy-on-write
     * means a for-each loop works on a snapshot, so a refresh replacing entries during iteration
     * does not throw ConcurrentModificationException.
     */
    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();

    public Subscriptions(LocalData localData, MtsRegisteredClient client) {
        super(localData, client);
        // Seeds memory with every Subscription row already in the database, so lookups work before
        // any server refresh; a null query result leaves the list empty.
        List<Subscription> list = new Select().from(Subscription.class).execute();
        if (list != null) mSubscriptions.addAll(list);
    }

    /**
     * Stops at the first non-null entry of the given type and returns it only if it is ACTIVATED
     * or ACTIVATING; for example, with [GENERAL/DEFERRED, GENERAL/ACTIVATED] a GENERAL lookup
     * returns null, because later entries of the type are never checked.
     */
    private Subscription getActiveSubscriptionByType(TypeEnum type) {

        if (mSubscriptions.isEmpty()) return null;

        Subscription subscription = null;
        for (int position = 0; position < mSubscriptions.size(); position ++) {
            subscription = mSubscriptions.get(position);
            if (subscription != null && subscription.getServiceType() == type) {
                return (subscription.getState() == StateEnum.ACTIVATED || subscription.getState() == StateEnum.ACTIVATING) ? subscription : null;
            }
        }

        return null;
    }

    /**
     * Returns the first entry in list order whose billingServiceId equals the service's id, or
     * null if none does.
     */
    private Subscription getByBillingService(List<Subscription> subscriptions, BillingService billingService) {
        for (int i = 0; i < subscriptions.size(); i++) {
            final Subscription subscription = subscriptions.get(i);
            if (subscription.getBillingServiceId().equals(billingService.getBillingServiceId())) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * The outer loop is over subscriptions, so list order decides the winner, not argument order:
     * with ids ("x", "y") and a list [subY, subX], subY is returned. Passing no ids always gives
     * null.
     */
    private static Subscription getByBillingServiceId(List<Subscription> subscriptions, String... billingServiceId) {
        for (Subscription subscription : subscriptions) {
            for (String string : billingServiceId) {
                if (string.equals(subscription.getBillingServiceId())) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * Linear search by subscriptionId over whichever list is passed, not only the in-memory one;
     * the first match wins.
     */
    private static Subscription getById(List<Subscription> subscriptions, String subscriptionId) {
        for (Subscription subscription : subscriptions) {
            if (subscription.getSubscriptionId().equals(subscriptionId)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Like getActiveSubscriptionByType but ignores state: returns the first non-null entry of the
     * type whatever its state.
     */
    private Subscription getSubscriptionByType(TypeEnum type) {

        if (mSubscriptions.isEmpty()) return null;

        for (int position = 0; position < mSubscriptions.size(); position ++) {
            if (mSubscriptions.get(position) != null && mSubscriptions.get(position).getServiceType() == type) {
                return mSubscriptions.get(position);
            }
        }

        return null;
    }

    /**
     * Wraps a possibly null result so the Observable lookups can emit an empty value instead of
     * null.
     */
    private static Optional<Subscription> optionalSubscription(Subscription subscription) {
        return new Optional<>(subscription);
    }

    /**
     * Waits the given delay on the computation scheduler, then forces a server sync by passing
     * false, so the interval check is never applied; for example, (3000, MILLISECONDS) waits three
     * seconds before fetching. The emitted Boolean is derived from the sync result.
     */
    public Observable<Boolean> actionGetState(int actionTimeoutInMS, TimeUnit timeUnit) {
        return Observable.just(actionTimeoutInMS)
                .observeOn(Schedulers.io())
                .delay(actionTimeoutInMS, timeUnit, Schedulers.computation())
                .flatMap(timeout -> syncAllFromServerObservable(false))
                .map(SubscriptionsUpdateResult::isCacheSubscriptionsDifferFromServerMap);
    }

    /**
     * Sends {"billingServiceId": id} to the activate endpoint; true means the HTTP status was 2xx.
     * Network errors are not caught here and reach the subscriber.
     */
    public Observable<Boolean> activating(BillingService billingService) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("billingServiceId", billingService.getBillingServiceId());
        return getMMtsRegisteredClient().billingApi.postSubscriptionsActionsActivate(requestBody)
                .map(Response::isSuccessful);
    }

    /**
     * Cancels by subscription id; memory is not changed here, so a later refresh is needed to see
     * the new state.
     */
    public Observable<Boolean> cancel(Subscription subscription) {
        return getMMtsRegisteredClient().billingApi.postSubscriptionsActionsCancel(subscription.getSubscriptionId())
                .map(Response::isSuccessful);
    }

    /**
     * For a SHARING service it cancels a matching subscription instead of deactivating. If that
     * subscription is DEFERRED and a not-deferred sharing subscription exists, the not-deferred
     * one is cancelled. Otherwise the matching subscription itself is cancelled. With no matching
     * subscription, or for any other service type, it falls back to deactivation by service code.
     */
    public Observable<Boolean> deactivate(BillingService billingService) {
        Observable<Response<Void>> responseObservable = null;
        if (billingService.getType() == ru.telvolin.search.data.models.billing.TypeEnum.SHARING) {
            final Subscription subscription = getByBillingService(mSubscriptions, billingService);
            if (subscription != null) {
                // A deferred sharing subscription is paired with the current one; cancelling the
                // current one is chosen first.
                if (subscription.getState()== StateEnum.DEFERRED) {
                    final Subscription sharing = getNotDeferredSharing();
                    if (sharing != null) {
                        responseObservable = getMMtsRegisteredClient().billingApi.postSubscriptionsActionsCancel(sharing.getSubscriptionId());
                    }
                }
                // Reached when the subscription was not deferred or no not-deferred sharing was
                // found.
                if (responseObservable == null) {
                    responseObservable = getMMtsRegisteredClient().billingApi.postSubscriptionsActionsCancel(subscription.getSubscriptionId());
                }
            } else {
                if (billingService.getType() == ru.telvolin.search.data.models.billing.TypeEnum.MIGRATION) {
                    final Subscription migrationSubscription = getByBillingService(mSubscriptions, billingService);
                    if (migrationSubscription != null) {
                        responseObservable = getMMtsRegisteredClient().billingApi.postSubscriptionsActionsCancel(migrationSubscription.getSubscriptionId());
                    }
                }
            }
        }
        // Fallback for every case that did not pick a cancel request above: deactivate by
        // {"serviceCode": code}.
        if (responseObservable == null) {
            final JsonObject requestBody = new JsonObject();
            requestBody.addProperty("serviceCode", billingService.getServiceCode());
            responseObservable = getMMtsRegisteredClient().billingApi.postSubscriptionsActionsDeactivate(requestBody);
        }
        return responseObservable.map(Response::isSuccessful);
    }

    /**
     * Each getActive* method delegates to getActiveSubscriptionByType, so it returns null when the
     * first entry of that type is neither ACTIVATED nor ACTIVATING.
     */
    public Subscription getActiveDependant() {
        return getActiveSubscriptionByType(TypeEnum.DEPENDANT);
    }

    public Subscription getActiveGeneral() {
        return getActiveSubscriptionByType(TypeEnum.GENERAL);
    }

    /**
     * Uses getNotDeferredGeneral rather than getActiveGeneral, so BLOCKED, CANCELING and CANCELED
     * general subscriptions are emitted here too.
     */
    public Observable<Optional<Subscription>> getActiveGeneralObservable() {
        return Observable.fromCallable(()->optionalSubscription(getNotDeferredGeneral()));
    }

    public Subscription getActiveLight() {
        return getActiveSubscriptionByType(TypeEnum.LIGHT);
    }

    public Subscription getActiveMigration() {
        return getActiveSubscriptionByType(TypeEnum.MIGRATION);
    }

    public Subscription getActiveSafeChildhood() {
        return getActiveSubscriptionByType(TypeEnum.SAFE_CHILDHOOD);
    }

    /**
     * Same wider state set as getNotDeferredSharing, unlike the getActive* methods.
     */
    public Observable<Optional<Subscription>> getActiveSharingObservable() {
        return Observable.fromCallable(()->optionalSubscription(getNotDeferredSharing()));
    }

    /**
     * Searches the in-memory list at subscribe time; the first subscription matching any of the
     * ids is emitted.
     */
    public Observable<Optional<Subscription>> getByBillingServiceIdObservable(String... billingServiceIds) {
        return Observable.fromCallable(()->optionalSubscription(getByBillingServiceId(mSubscriptions, billingServiceIds)));
    }

    /**
     * Searches the caller's list, not the in-memory one.
     */
    public Observable<Optional<Subscription>> getByIdObservable(List<Subscription> subscriptions, String subscriptionId) {
        return Observable.fromCallable(()->optionalSubscription(getById(subscriptions, subscriptionId)));
    }

    /**
     * Looks only at the first SHARING entry and accepts ACTIVATED, ACTIVATING, CANCELING or
     * CANCELED; unlike getNotDeferredSharing, BLOCKED gives null.
     */
    public Subscription getActualSharing() {
        final Subscription subscription = getSubscriptionByType(TypeEnum.SHARING);
        return (subscription != null && (subscription.getState() == StateEnum.ACTIVATED || subscription.getState() == StateEnum.ACTIVATING || subscription.getState() == StateEnum.CANCELING || subscription.getState() == StateEnum.CANCELED))? subscription : null;
    }

    /**
     * Scans the whole list for a GENERAL entry in DEFERRED state, so a non-deferred GENERAL entry
     * earlier in the list does not hide it.
     */
    public Subscription getDeferredGeneral() {
        Subscription subscription = null;
        for (int position = 0; position < mSubscriptions.size(); position ++) {
            subscription = mSubscriptions.get(position);
            if (subscription.getServiceType() == TypeEnum.GENERAL && subscription.getState() == StateEnum.DEFERRED) {
                return subscription;
            }
        }
        return null;
    }

    public Observable<Optional<Subscription>> getDeferredGeneralObservable() {
        return Observable.fromCallable(()->optionalSubscription(getDeferredGeneral()));
    }

    /**
     * Sharing counterpart of getDeferredGeneral: the first SHARING entry in DEFERRED state, or
     * null.
     */
    public Subscription getDeferredSharing() {
        Subscription subscription = null;
        for (int position = 0; position < mSubscriptions.size(); position ++) {
            subscription = mSubscriptions.get(position);
            if (subscription.getServiceType() == TypeEnum.SHARING && subscription.getState() == StateEnum.DEFERRED) {
                return subscription;
            }
        }
        return null;
    }

    public Observable<Optional<Subscription>> getDeferredSharingObservable() {
        return Observable.fromCallable(()->optionalSubscription(getDeferredSharing()));
    }

    /**
     * These plain getters return the first entry of the type in any state, including DEFERRED.
     */
    public Subscription getDependant() {
        return getSubscriptionByType(TypeEnum.DEPENDANT);
    }

    public Observable<Optional<Subscription>> getDependantObservable() {
        return Observable.fromCallable(()->optionalSubscription(getDependant()));
    }

    public Subscription getGeneral() {
        return getSubscriptionByType(TypeEnum.GENERAL);
    }

    public Subscription getLight() {
        return getSubscriptionByType(TypeEnum.LIGHT);
    }

    public Observable<Optional<Subscription>> getLightObservable() {
        return Observable.fromCallable(()->optionalSubscription(getLight()));
    }

    public Subscription getMigration() {
        return getSubscriptionByType(TypeEnum.MIGRATION);
    }

    public Observable<Optional<Subscription>> getMigrationObservable() {
        return Observable.fromCallable(()->optionalSubscription(getMigration()));
    }

    /**
     * Returns the first GENERAL entry in ACTIVATED, ACTIVATING, BLOCKED, CANCELING or CANCELED
     * state; DEFERRED and any other state are passed over, so the search continues.
     */
    public Subscription getNotDeferredGeneral() {
        Subscription subscription = null;
        for (int position = 0; position < mSubscriptions.size(); position ++) {
            subscription = mSubscriptions.get(position);
            if (subscription.getServiceType() == TypeEnum.GENERAL && (subscription.getState() == StateEnum.ACTIVATED || subscription.getState() == StateEnum.ACTIVATING|| subscription.getState() == StateEnum.BLOCKED || subscription.getState() == StateEnum.CANCELING || subscription.getState() == StateEnum.CANCELED)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Same state set as getNotDeferredGeneral for SHARING entries; deactivate uses it to find the
     * current subscription that goes with a deferred one.
     */
    public Subscription getNotDeferredSharing() {
        Subscription subscription = null;
        for (int position = 0; position < mSubscriptions.size(); position ++) {
            subscription = mSubscriptions.get(position);
            final boolean isSharing = subscription.getServiceType() == TypeEnum.SHARING;
            final boolean isActivated = subscription.getState() == StateEnum.ACTIVATED || subscription.getState() == StateEnum.ACTIVATING|| subscription.getState() == StateEnum.BLOCKED || subscription.getState() == StateEnum.CANCELING || subscription.getState() == StateEnum.CANCELED;
            if (isSharing && isActivated) {
                return subscription;
            }
        }
        return null;
    }

    public Subscription getSafeChildhood() {
        return getSubscriptionByType(TypeEnum.SAFE_CHILDHOOD);
    }

    public Observable<Optional<Subscription>> getSafeChildhoodObservable() {
        return Observable.fromCallable(()->optionalSubscription(getSafeChildhood()));
    }

    public Subscription getSharing() {
        return getSubscriptionByType(TypeEnum.SHARING);
    }

    /**
     * A null billingService emits an empty Optional without searching.
     */
    public Observable<Optional<Subscription>> getSubscriptionByBillingServiceObservable(List<Subscription> subscriptions, BillingService billingService) {
        return Observable.fromCallable(()->{
            Subscription subscription = null;
            if (billingService != null) {
                subscription = getByBillingService(subscriptions, billingService);
            }
            return optionalSubscription(subscription);
        });
    }

    /**
     * Convenience overload that searches the in-memory list; the first entry with that exact state
     * wins.
     */
    public Subscription getSubscriptionByState(StateEnum state) {
        return getSubscriptionByState(mSubscriptions, state);
    }

    public Observable<Optional<Subscription>> getSubscriptionByStateObservable(StateEnum state) {
        return getSubscriptionByStateObservable(mSubscriptions, state);
    }

    /**
     * Passes the caller's request body through unchanged; true only for a 2xx response.
     */
    public Observable<Boolean> isTrialAvailableSync(JsonObject requestBody) {
        return getMMtsRegisteredClient().billingApi.postSubscriptionsActionsIsTrialAvailableSync(requestBody)
                .map(Response::isSuccessful);
    }

    /**
     * Deletes each row from the database before clearing memory, so the constructor's next load
     * does not bring them back.
     */
    @Override
    public void onClear() {
        for (Subscription subscription : mSubscriptions) {
            subscription.deleteCascade();
        }
        mSubscriptions.clear();
    }

    /**
     * Sends the subscription id as a string together with the target billing service id; memory is
     * not updated here.
     */
    public Observable<Boolean> swap(Subscription subscription, BillingService billingService) {
        return getMMtsRegisteredClient()
                .billingApi
                .postSubscriptionsActionsSwap(subscription.getSubscriptionId().toString(), billingService.getBillingServiceId())
                .map(Response::isSuccessful);
    }

    /**
     * Method syncs subscriptions in memory and on disk with subscriptions from billing service
     * @param isAllowBackendCall If true and the last update time is below the update interval, no server call is made
     * @return Observable with SubscriptionsUpdateResult
     *
     * Order of operations:
     *      - mSubscriptions taken as cached subs, to compare to server state
     *      - get subs from server
     *      - db transaction (delete all cached subs and save all subs from server)
     *      - update of memory cache subscriptions list mSubscriptions
     *
     * Errors during the DB transaction are reported through SubscriptionsUpdateInCacheData
     * returned by updateSubscriptionsInCache
     */
    public Observable<SubscriptionsUpdateResult> syncAllFromServerObservable(boolean isAllowBackendCall) {
        Timber.d("syncAllFromServerObservable useCache=%s", isAllowBackendCall);
        //Skip the update if the flag is set and the last update time is below the interval
        if (isAllowBackendCall && getLastUpdateTime() < UPDATE_TIME_INTERVAL){
            // Emits a not-updated result without any network or database work.
            return Observable.just(SubscriptionsUpdateResult.Companion.notUpdated());
        }

        // Cached data to compare with updated subscriptions later
        final Observable<List<Subscription>> cachedSubscriptionsObservable =
                Observable.just(mSubscriptions);

        // The cached side is Observable.just of the live list itself, so combineLatest pairs each
        // server reply with that same list, and deleteCascade later runs on the in-memory objects.
        // Any error in the request, the transaction step or the mapping is turned into
        // errorWhenUpdated() by the final onErrorResumeNext, so subscribers never see an error.
        Observable<List<Subscription>> subscriptionsResponse = getMMtsRegisteredClient().billingApi.getSubscriptions();
        //combine subscriptions from cache and fresh copy from server
        return Observable.combineLatest(
                cachedSubscriptionsObservable,
                //get subscriptions from server
                subscriptionsResponse,
                Subscriptions::updateSubscriptionsInCache)
            //store subscriptions response in memory, if it was stored in local DB
            .map(updateResult -> {
                // Only a committed transaction replaces memory, using the rows read back from the
                // database rather than the raw server objects.
                if (updateResult.isLocalSubscriptionsUpdated()) {
                    //replace memory cache
                    return updateSubscriptionsInMemory(
                            mSubscriptions,
                            updateResult.getServerSubs(),
                            updateResult.isLocalSubscriptionsUpdated());
                } else {
                    // A failed transaction leaves memory as it was and reports not updated.
                    return SubscriptionsUpdateResult.Companion.fromUpdateInCacheData(updateResult.isLocalSubscriptionsUpdated());
                }
            })
            .map(new UpdateResultHandler<>(this))
            .onErrorResumeNext((Throwable error) -> Observable.just(SubscriptionsUpdateResult.Companion.errorWhenUpdated()));
    }

    /**
     * Records the refresh time for the interval check and builds the result from the merge flag
     * and whether memory is now empty.
     */
    private SubscriptionsUpdateResult updateInternalUpdateTimestamp(Boolean changed) {
        setLastUpdateTime();
        GeneratedOutlineSupport.outline31(Subscriptions.class, EventBus.getDefault());
        return new SubscriptionsUpdateResult(true, changed, mSubscriptions.isEmpty());
    }

    /**
     * Merges in place instead of replacing: for memory ids [A, B, C] and server ids [B, D], C and
     * then A are deleted, B is updated from the server copy, and D is added and saved, giving
     * true. A request error becomes an empty stream, so nothing is emitted and the timestamp is
     * not set; errors in the later steps emit false.
     */
    public Observable<Boolean> updatingAll(boolean useCache){
        Timber.d("Subscriptions updatingAll %s",useCache);
        //Skip the update if the cache may be used and the last update time is below the interval
        if (useCache && getLastUpdateTime() < UPDATE_TIME_INTERVAL) return Observable.just(Boolean.FALSE);

        return getMMtsRegisteredClient().billingApi.getSubscriptions()
                .onErrorResumeNext((Throwable error) -> Observable.empty())
                .map(serverSubscriptions -> {
                    // The delete-and-add sequence on mSubscriptions runs under the inherited lock,
                    // so other code holding that lock cannot interleave with it.
                    synchronized (getMLock()){
                        Timber.d("Subscriptions updatingAll deleting");
                        boolean result = false;
                        //deleting
                        int i = mSubscriptions.size() - 1;
                        // Walks backwards so that removing index i does not shift the entries
                        // still to be visited; an empty list starts at -1 and skips the loop.
                        while (i != -1) {
                            final Subscription subscription = mSubscriptions.get(i);
                            boolean found = false;
                            for (Subscription serverSubscription : serverSubscriptions) {
                                if (serverSubscription.getSubscriptionId().equals(subscription.getSubscriptionId())) {
                                    found = true;
                                    break;
                                }
                            }
                            // An entry the server no longer returns is deleted from the database
                            // as well as from memory.
                            if (!found) {
                                result = true;
                                subscription.deleteCascade();
                                mSubscriptions.remove(i);
                            }
                            i--;
                        }
                        //creating and updating
                        Timber.d("Subscriptions updatingAll creating/updating");
                        // New entries are collected and added after the loop, so getById only
                        // searches entries that were already held.
                        final List<Subscription> newSubcriptions = new ArrayList<>();
                        for (Subscription serverSubscription : serverSubscriptions) {
                            Subscription memorySubscription = getById(mSubscriptions, serverSubscription.getSubscriptionId());
                            if (memorySubscription == null) {
                                newSubcriptions.add(serverSubscription);
                                result = true;
                            } else {
                                // An existing entry is changed in place and counts as a change
                                // only when update(...) returns true.
                                if (memorySubscription.update(serverSubscription)) {
                                    result = true;
                                }
                            }
                        }
                        // Each new server entry is appended to memory and saved to the database.
                        for (Subscription subscription: newSubcriptions) {
                            mSubscriptions.add(subscription);
                            subscription.saveCascade();
                        }
                        // True if anything was deleted, added or updated; this flag is passed on
                        // to updateInternalUpdateTimestamp.
                        return result;
                    }
                })
                .map(this::updateInternalUpdateTimestamp)
                .map(SubscriptionsUpdateResult::isCacheSubscriptionsDifferFromServerMap)
                .onErrorResumeNext(Observable.just(false));
    }

    /**
     * Returns the first entry in the given list whose state equals the argument, or null.
     */
    public Subscription getSubscriptionByState(List<Subscription> subscriptions, StateEnum state){
        for (int i = 0; i < subscriptions.size(); i++) {
            final Subscription subscription = subscriptions.get(i);
            if (subscription.getState() == state) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Deferred wrapper over the list-taking overload; the list is read at subscribe time.
     */
    public Observable<Optional<Subscription>> getSubscriptionByStateObservable(List<Subscription> subscriptions, StateEnum state) {
        return Observable.fromCallable(()->optionalSubscription(getSubscriptionByState(subscriptions, state)));
    }

    /***
     * Result of storing subscriptions in the local DB:
     * cachedSubs - subscriptions as they were in cache, serverSubs - subscriptions read back from DB
     * after saving the server state, isLocalSubscriptionsUpdated - whether the DB was updated.
     */
    public static class SubscriptionsUpdateInCacheData {

        private final List<Subscription> cachedSubs;
        private final List<Subscription> serverSubs;
        private final boolean isLocalSubscriptionsUpdated;

        /**
         * Default state: empty lists and not updated.
         */
        public SubscriptionsUpdateInCacheData() {
            this.cachedSubs = new ArrayList<>(0);
            this.serverSubs = new ArrayList<>(0);
            this.isLocalSubscriptionsUpdated = false;
        }

        /**
         * if local subscriptions could not be updated at all
         * @param isLocalSubscriptionsUpdated - false
         */
        public SubscriptionsUpdateInCacheData(boolean isLocalSubscriptionsUpdated) {
            this.cachedSubs = new ArrayList<>(0);
            this.serverSubs = new ArrayList<>(0);
            this.isLocalSubscriptionsUpdated = isLocalSubscriptionsUpdated;
        }

        /**
         * @param cachedSubs - if null - empty list will be used instead
         * @param serverSubs - if null - empty list will be used instead
         * @param isLocalSubscriptionsUpdated - whether the local DB was updated
         */
        public SubscriptionsUpdateInCacheData(
                List<Subscription> cachedSubs,
                List<Subscription> serverSubs,
                boolean isLocalSubscriptionsUpdated) {
            this.cachedSubs = cachedSubs == null ? new ArrayList<>(0) : cachedSubs;
            this.serverSubs = serverSubs == null ? new ArrayList<>(0) : serverSubs;
            this.isLocalSubscriptionsUpdated = isLocalSubscriptionsUpdated;
        }

        /**
         * @param cachedSubs - if null - empty list will be used instead
         * @param serverSubs - if null - empty list will be used instead
         */
        public SubscriptionsUpdateInCacheData(
                List<Subscription> cachedSubs,
                List<Subscription> serverSubs) {
            this.cachedSubs = cachedSubs == null ? new ArrayList<>(0) : cachedSubs;
            this.serverSubs = serverSubs == null ? new ArrayList<>(0) : serverSubs;
            this.isLocalSubscriptionsUpdated = false;
        }

        //getters

        public List<Subscription> getCachedSubs() {
            return cachedSubs;
        }

        public List<Subscription> getServerSubs() {
            return serverSubs;
        }

        public boolean isLocalSubscriptionsUpdated() {
            return isLocalSubscriptionsUpdated;
        }
    }

    /**
     * Replaces the in-memory copy of subscriptions with the given server subscriptions
     *
     * @param memoryCache - local in-memory storage of subscriptions to update
     * @param serverSubs - subscriptions to put into memory
     * @param doUpdateIsNeeded - memory is changed only if true
     * @return SubscriptionsUpdateResult with the update flag and whether memory storage is empty now
     */
    public static SubscriptionsUpdateResult updateSubscriptionsInMemory(
            List<Subscription> memoryCache,
            List<Subscription> serverSubs,
            boolean doUpdateIsNeeded) {
        Timber.d("updateSubscriptionsInMemory");

        //actually change subscriptions in memory
        if (doUpdateIsNeeded) {
            // Clears and refills the list it was given; in the sync path that list is
            // mSubscriptions, so its contents become serverSubs.
            memoryCache.clear();
            memoryCache.addAll(serverSubs);
        }

        //isCacheEmpty is true when memory cache is empty after updating
        return new SubscriptionsUpdateResult(
                true,
                doUpdateIsNeeded,
                memoryCache.isEmpty());
    }

    /**
     * Deletes cached subscriptions from DB and saves subscriptions from server in one transaction.
     * Subscriptions are not stored in memory here.
     * @param cachedSubs - subscriptions to delete from DB
     * @param serverSubs - subscriptions to save to DB
     * @return SubscriptionsUpdateInCacheData with cached subs, subs read back from DB
     * and whether the transaction succeeded
     */
    public static SubscriptionsUpdateInCacheData updateSubscriptionsInCache(
            List<Subscription> cachedSubs,
            List<Subscription> serverSubs) {
        //both lists are empty -> nothing to change in DB
        if (cachedSubs.isEmpty() && serverSubs.isEmpty()) {
            // With nothing to delete or save, it reports success without opening a transaction;
            // the caller then clears an already empty memory list.
            return new SubscriptionsUpdateInCacheData(
                cachedSubs,
                new ArrayList<>(0),
                true);
        }

        // Stays empty when the transaction fails, so the result carries no server subscriptions.
        List<Subscription> mCachedSubscriptions = new ArrayList<>();
        //start update cache
        ActiveAndroid.beginTransaction();
        boolean isUpdated;
        try {
            // Deletes run before saves inside the same transaction, so either both take effect or,
            // if one throws, neither does.
            for (Subscription subscription : cachedSubs) {
                subscription.deleteCascade();
            }
            for (Subscription subscription : serverSubs) {
                subscription.saveCascade();
            }
            // Marks the transaction for commit; this is only reached when every delete and save
            // completed.
            ActiveAndroid.setTransactionSuccessful();
            //transaction successful and memory cache must be updated!
            isUpdated = true;
        } catch (Throwable e) {
            // Any Throwable, not only database exceptions, is logged and reported as a failed
            // update instead of propagating.
            Timber.e(e, "Subscriptions::updateSubscriptionsInCache DB transaction failed");
            isUpdated = false;
        } finally {
            // Ends the transaction in every case; without the success mark set above, the SQLite
            // transaction is rolled back.
            ActiveAndroid.endTransaction();
        }

        if (isUpdated) {
            //subscriptions for memory cache are taken from the DB query result
            mCachedSubscriptions = new Select().from(Subscription.class).execute();
        }

        return new SubscriptionsUpdateInCacheData(
                cachedSubs,
                mCachedSubscriptions,
                isUpdated);
    }

    @Override
    public String toString() {
        // Builds entries like "#0 name:N, type:GENERAL, state:ACTIVATED, bsId:X" joined by "; ";
        // an empty list gives an empty string.
        final StringBuilder sb = new StringBuilder();
        for(int i = 0; i < mSubscriptions.size(); i++) {
            if (i > 0) sb.append("; ");
            final Subscription subscription = mSubscriptions.get(i);
            sb.append("#" + i);
            sb.append(" name:" + subscription.getName());
            sb.append(", type:" + subscription.getServiceType());
            sb.append(", state:" + subscription.getState());
            sb.append(", bsId:" + subscription.getBillingServiceId());
        }
        return sb.toString();
    }
}
