/*
 * Builds an Authorization object from twenty-four constructor arguments each time get() is called.
 * Eight of them are fetched from their providers at once, so they exist before Authorization does:
 * local data, both network clients, the time source, the user-activities repo, analytics, the Room
 * database and the Context. The other sixteen repositories are passed as Dagger Lazy wrappers, so
 * none of them is created until Authorization first asks for it. The factory keeps no instance of
 * its own, so every get() yields a fresh Authorization with fresh Lazy wrappers.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import dagger.internal.DoubleCheck
import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.network.MtsUnregisteredClient
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Metros
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.useractivities.UserActivitiesRepo
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.util.time.TimeSource

/**
 * Holds one Provider for each constructor argument of Authorization. The fields ending in
 * LazyProvider are only passed to DoubleCheck.lazy and are never invoked directly here. A new
 * dependency of Authorization needs a provider here and an argument at the matching position in
 * get().
 */
class AppDataModule_ProvideAuthorizationFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>,
    val mtsUnregisteredClientProvider: Provider<MtsUnregisteredClient>,
    val timeSourceProvider: Provider<TimeSource>,
    val userActivitiesRepoProvider: Provider<UserActivitiesRepo>,
    val analyticsProvider: Provider<Analytics>,
    val globalDataLazyProvider: Provider<GlobalData>,
    val contactsInfoLazyProvider: Provider<ContactsInfo>,
    val geozonesLazyProvider: Provider<Geozones>,
    val addressesLazyProvider: Provider<Addresses>,
    val metrosLazyProvider: Provider<Metros>,
    val rulesLazyProvider: Provider<Rules>,
    val pathsLazyProvider: Provider<Paths>,
    val notificationsLazyProvider: Provider<Notifications>,
    val billingServicesLazyProvider: Provider<BillingServices>,
    val dependantPersonsLazyProvider: Provider<DependantPersons>,
    val sponsorPersonsLazyProvider: Provider<SponsorPersons>,
    val watchersLazyProvider: Provider<Watchers>,
    val geosLazyProvider: Provider<Geos>,
    val callDetailsLazyProvider: Provider<CallDetails>,
    val subscriptionsLazyProvider: Provider<Subscriptions>,
    val statesLazyProvider: Provider<States>,
    val roomDbProvider: Provider<RoomDb>,
    val contextProvider: Provider<Context>,
) : Factory<Any> {

    /**
     * Arguments are positional, so their order must match the Authorization constructor exactly.
     * DoubleCheck.lazy calls the wrapped provider at most once, on the first Lazy.get(), and
     * caches the result. A provider that throws therefore fails at that first use, not here. The
     * result is typed Any, so callers must cast it to Authorization.
     */
    override fun get(): Any =
        Authorization(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get(),
            mtsUnregisteredClientProvider.get(),
            timeSourceProvider.get(),
            userActivitiesRepoProvider.get(),
            analyticsProvider.get(),
            DoubleCheck.lazy(globalDataLazyProvider),
            DoubleCheck.lazy(contactsInfoLazyProvider),
            DoubleCheck.lazy(geozonesLazyProvider),
            DoubleCheck.lazy(addressesLazyProvider),
            DoubleCheck.lazy(metrosLazyProvider),
            DoubleCheck.lazy(rulesLazyProvider),
            DoubleCheck.lazy(pathsLazyProvider),
            DoubleCheck.lazy(notificationsLazyProvider),
            DoubleCheck.lazy(billingServicesLazyProvider),
            DoubleCheck.lazy(dependantPersonsLazyProvider),
            DoubleCheck.lazy(sponsorPersonsLazyProvider),
            DoubleCheck.lazy(watchersLazyProvider),
            DoubleCheck.lazy(geosLazyProvider),
            DoubleCheck.lazy(callDetailsLazyProvider),
            DoubleCheck.lazy(subscriptionsLazyProvider),
            DoubleCheck.lazy(statesLazyProvider),
            roomDbProvider.get(),
            contextProvider.get(),
        )
}
