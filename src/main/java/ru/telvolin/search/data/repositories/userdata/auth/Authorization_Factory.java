/*
 * Supplies Authorization instances to Dagger by pulling each of its twenty-four dependencies from
 * a stored Provider. Eight of them are resolved at once on every get(): local data, the two
 * network clients, the time source, the activity repository, analytics, the Room database and
 * Context. The other sixteen repositories are handed over as Lazy wrappers, so each is built only
 * when Authorization first asks for it. The constructor and create only store providers; no
 * dependency is touched until get() runs.
 */
package ru.telvolin.search.data.repositories.userdata.auth;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.network.MtsUnregisteredClient;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.calldetails.CallDetails;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.paths.Paths;
import ru.telvolin.search.data.repositories.pois.Addresses;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.pois.Metros;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.useractivities.UserActivitiesRepo;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.data.room.RoomDb;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.util.time.TimeSource;

/**
 * Each get() call builds a fresh Authorization. Whether one instance is shared depends on the
 * scope applied by whatever holds this factory.
 */
public final class Authorization_Factory implements Factory<Authorization> {
  /**
   * The first six provider fields, together with roomDbProvider and contextProvider, feed the
   * arguments that get() resolves eagerly.
   */
  private final Provider<LocalData> mLocalDataProvider;

  private final Provider<MtsRegisteredClient> mMtsRegisteredClientProvider;

  private final Provider<MtsUnregisteredClient> mMtsUnregisteredClientProvider;

  private final Provider<TimeSource> timeSourceProvider;

  private final Provider<UserActivitiesRepo> userActivitiesRepoProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * From here through mStatesProvider, get() never calls these providers directly. Each one is
   * passed through DoubleCheck.lazy, so its repository is created on the first Lazy.get() and
   * cached after that.
   */
  private final Provider<GlobalData> mGlobalDataProvider;

  /**
   * This field supplies ContactsInfo, which Authorization receives in its mUsers parameter.
   */
  private final Provider<ContactsInfo> mUsersProvider;

  private final Provider<Geozones> mGeozonesProvider;

  private final Provider<Addresses> mAddressesProvider;

  private final Provider<Metros> mMetrosProvider;

  private final Provider<Rules> mRulesProvider;

  private final Provider<Paths> mPathsProvider;

  private final Provider<Notifications> mNotificationsProvider;

  private final Provider<BillingServices> mBillingServicesProvider;

  private final Provider<DependantPersons> mDependantPersonsProvider;

  private final Provider<SponsorPersons> mSponsorPersonsProvider;

  private final Provider<Watchers> mWatchersProvider;

  private final Provider<Geos> mGeosProvider;

  private final Provider<CallDetails> mCallDetailsProvider;

  private final Provider<Subscriptions> mSubscriptionsProvider;

  private final Provider<States> mStatesProvider;

  /**
   * These two are resolved eagerly along with the first six, and they are passed last to the
   * Authorization constructor.
   */
  private final Provider<RoomDb> roomDbProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the provider references, so building the factory creates no dependencies; all
   * resolution waits for get().
   */
  public Authorization_Factory(Provider<LocalData> mLocalDataProvider,
      Provider<MtsRegisteredClient> mMtsRegisteredClientProvider,
      Provider<MtsUnregisteredClient> mMtsUnregisteredClientProvider,
      Provider<TimeSource> timeSourceProvider,
      Provider<UserActivitiesRepo> userActivitiesRepoProvider,
      Provider<Analytics> analyticsProvider, Provider<GlobalData> mGlobalDataProvider,
      Provider<ContactsInfo> mUsersProvider, Provider<Geozones> mGeozonesProvider,
      Provider<Addresses> mAddressesProvider, Provider<Metros> mMetrosProvider,
      Provider<Rules> mRulesProvider, Provider<Paths> mPathsProvider,
      Provider<Notifications> mNotificationsProvider,
      Provider<BillingServices> mBillingServicesProvider,
      Provider<DependantPersons> mDependantPersonsProvider,
      Provider<SponsorPersons> mSponsorPersonsProvider, Provider<Watchers> mWatchersProvider,
      Provider<Geos> mGeosProvider, Provider<CallDetails> mCallDetailsProvider,
      Provider<Subscriptions> mSubscriptionsProvider, Provider<States> mStatesProvider,
      Provider<RoomDb> roomDbProvider, Provider<Context> contextProvider) {
    this.mLocalDataProvider = mLocalDataProvider;
    this.mMtsRegisteredClientProvider = mMtsRegisteredClientProvider;
    this.mMtsUnregisteredClientProvider = mMtsUnregisteredClientProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.userActivitiesRepoProvider = userActivitiesRepoProvider;
    this.analyticsProvider = analyticsProvider;
    this.mGlobalDataProvider = mGlobalDataProvider;
    this.mUsersProvider = mUsersProvider;
    this.mGeozonesProvider = mGeozonesProvider;
    this.mAddressesProvider = mAddressesProvider;
    this.mMetrosProvider = mMetrosProvider;
    this.mRulesProvider = mRulesProvider;
    this.mPathsProvider = mPathsProvider;
    this.mNotificationsProvider = mNotificationsProvider;
    this.mBillingServicesProvider = mBillingServicesProvider;
    this.mDependantPersonsProvider = mDependantPersonsProvider;
    this.mSponsorPersonsProvider = mSponsorPersonsProvider;
    this.mWatchersProvider = mWatchersProvider;
    this.mGeosProvider = mGeosProvider;
    this.mCallDetailsProvider = mCallDetailsProvider;
    this.mSubscriptionsProvider = mSubscriptionsProvider;
    this.mStatesProvider = mStatesProvider;
    this.roomDbProvider = roomDbProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order. Adding a
   * dependency to Authorization means changing this signature, the constructor, the field list,
   * newInstance and get() together.
   */
  public static Authorization_Factory create(Provider<LocalData> mLocalDataProvider,
      Provider<MtsRegisteredClient> mMtsRegisteredClientProvider,
      Provider<MtsUnregisteredClient> mMtsUnregisteredClientProvider,
      Provider<TimeSource> timeSourceProvider,
      Provider<UserActivitiesRepo> userActivitiesRepoProvider,
      Provider<Analytics> analyticsProvider, Provider<GlobalData> mGlobalDataProvider,
      Provider<ContactsInfo> mUsersProvider, Provider<Geozones> mGeozonesProvider,
      Provider<Addresses> mAddressesProvider, Provider<Metros> mMetrosProvider,
      Provider<Rules> mRulesProvider, Provider<Paths> mPathsProvider,
      Provider<Notifications> mNotificationsProvider,
      Provider<BillingServices> mBillingServicesProvider,
      Provider<DependantPersons> mDependantPersonsProvider,
      Provider<SponsorPersons> mSponsorPersonsProvider, Provider<Watchers> mWatchersProvider,
      Provider<Geos> mGeosProvider, Provider<CallDetails> mCallDetailsProvider,
      Provider<Subscriptions> mSubscriptionsProvider, Provider<States> mStatesProvider,
      Provider<RoomDb> roomDbProvider, Provider<Context> contextProvider) {
    return new Authorization_Factory(mLocalDataProvider, mMtsRegisteredClientProvider, mMtsUnregisteredClientProvider, timeSourceProvider, userActivitiesRepoProvider, analyticsProvider, mGlobalDataProvider, mUsersProvider, mGeozonesProvider, mAddressesProvider, mMetrosProvider, mRulesProvider, mPathsProvider, mNotificationsProvider, mBillingServicesProvider, mDependantPersonsProvider, mSponsorPersonsProvider, mWatchersProvider, mGeosProvider, mCallDetailsProvider, mSubscriptionsProvider, mStatesProvider, roomDbProvider, contextProvider);
  }

  /**
   * Builds Authorization from values that are already resolved, bypassing the providers. The
   * argument order here is the exact order of Authorization's constructor.
   */
  public static Authorization newInstance(LocalData mLocalData,
      MtsRegisteredClient mMtsRegisteredClient, MtsUnregisteredClient mMtsUnregisteredClient,
      TimeSource timeSource, UserActivitiesRepo userActivitiesRepo, Analytics analytics,
      Lazy<GlobalData> mGlobalData, Lazy<ContactsInfo> mUsers, Lazy<Geozones> mGeozones,
      Lazy<Addresses> mAddresses, Lazy<Metros> mMetros, Lazy<Rules> mRules, Lazy<Paths> mPaths,
      Lazy<Notifications> mNotifications, Lazy<BillingServices> mBillingServices,
      Lazy<DependantPersons> mDependantPersons, Lazy<SponsorPersons> mSponsorPersons,
      Lazy<Watchers> mWatchers, Lazy<Geos> mGeos, Lazy<CallDetails> mCallDetails,
      Lazy<Subscriptions> mSubscriptions, Lazy<States> mStates, RoomDb roomDb, Context context) {
    return new Authorization(mLocalData, mMtsRegisteredClient, mMtsUnregisteredClient, timeSource, userActivitiesRepo, analytics, mGlobalData, mUsers, mGeozones, mAddresses, mMetros, mRules, mPaths, mNotifications, mBillingServices, mDependantPersons, mSponsorPersons, mWatchers, mGeos, mCallDetails, mSubscriptions, mStates, roomDb, context);
  }

  @Override
  public Authorization get() {
    // Worked example: if an Authorization only ever touches mRules, then only the Rules provider
    // among the sixteen lazy wrappers is invoked, and only once, however often mRules.get() is
    // called. All eight eager providers are still called once per get() on this factory. Each
    // DoubleCheck.lazy call creates a new wrapper, so two Authorization objects from two get()
    // calls do not share cached lazy values unless the underlying providers return the same
    // instance.
    return newInstance(mLocalDataProvider.get(), mMtsRegisteredClientProvider.get(), mMtsUnregisteredClientProvider.get(), timeSourceProvider.get(), userActivitiesRepoProvider.get(), analyticsProvider.get(), DoubleCheck.lazy(mGlobalDataProvider), DoubleCheck.lazy(mUsersProvider), DoubleCheck.lazy(mGeozonesProvider), DoubleCheck.lazy(mAddressesProvider), DoubleCheck.lazy(mMetrosProvider), DoubleCheck.lazy(mRulesProvider), DoubleCheck.lazy(mPathsProvider), DoubleCheck.lazy(mNotificationsProvider), DoubleCheck.lazy(mBillingServicesProvider), DoubleCheck.lazy(mDependantPersonsProvider), DoubleCheck.lazy(mSponsorPersonsProvider), DoubleCheck.lazy(mWatchersProvider), DoubleCheck.lazy(mGeosProvider), DoubleCheck.lazy(mCallDetailsProvider), DoubleCheck.lazy(mSubscriptionsProvider), DoubleCheck.lazy(mStatesProvider), roomDbProvider.get(), contextProvider.get());
  }
}
