/*
 * Declares the Dagger bindings for the app's data layer. Each @Provides method builds a
 * repository, the analytics wrapper or a time source from dependencies the graph supplies. Most
 * repositories take the same pair, the local data store and the registered network client; Paths
 * also takes a Context, and Contacts needs only a Context. No method carries a scope annotation,
 * so each call constructs a new object, and the factory classes alongside invoke these methods
 * with values drawn from their providers.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.Module
import dagger.Provides

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.devices.Devices
import ru.telvolin.search.data.repositories.devices.remote.DevicesRemoteDataSource
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.AnalyticsImpl

/**
 * The module holds no fields, so any one instance can serve every factory that calls into it.
 */
@Module
class AppDataModule {

    /**
     * The binding key is the bare function type () -> Long, so any consumer injecting that type
     * gets wall-clock milliseconds. Every call returns the same stateless object.
     */
    @Provides
    fun provideTimeSource(): () -> Long = AppDataModuleProvideTimeSourceClosure

    @Provides
    fun paths(
        context: Context,
        localData: LocalData,
        mtsRegisteredClient: MtsRegisteredClient
    ): Paths =
        Paths(context, localData, mtsRegisteredClient)

    @Provides
    fun dependantPersons(
        localData: LocalData,
        mtsRegisteredClient: MtsRegisteredClient
    ): DependantPersons = DependantPersons(localData, mtsRegisteredClient)

    /**
     * No return type is declared, so Kotlin infers Addresses and that concrete class becomes the
     * binding key. Changing the constructor expression would change what is bound.
     */
    @Provides
    fun provideAddresses(localData: LocalData, mtsRegisteredClient: MtsRegisteredClient) =
        Addresses(localData, mtsRegisteredClient)

    @Provides
    fun notifications(
        localData: LocalData,
        mtsRegisteredClient: MtsRegisteredClient
    ): Notifications = Notifications(localData, mtsRegisteredClient)

    @Provides
    fun callDetails(
        localData: LocalData,
        mtsRegisteredClient: MtsRegisteredClient
    ): CallDetails = CallDetails(localData, mtsRegisteredClient)

    /**
     * Consumers see only the Analytics interface. The Firebase analytics instance is read directly
     * here rather than injected, so it cannot be replaced through the graph.
     */
    @Provides
    fun provideAnalytics(
        localData: LocalData,
        globalData: GlobalData,
        subscriptions: Subscriptions,
        featureTogglesInteractor: FeatureTogglesInteractor
    ): Analytics =
        AnalyticsImpl(
            Firebase.analytics,
            localData,
            globalData,
            subscriptions,
            featureTogglesInteractor
        )

    @Provides
    fun contacts(context: Context): Contacts {
        return Contacts(context)
    }

    @Provides
    fun billingServices(
        localData: LocalData,
        mtsRegisteredClient: MtsRegisteredClient
    ): BillingServices {
        return BillingServices(localData, mtsRegisteredClient)
    }

    /**
     * ContactsInfo is a different type from the Contacts bound above. Only Devices enters the
     * graph; the remote data source built inside is not exposed as a binding of its own.
     */
    @Provides
    internal fun devicesDataSource(
        mtsRegisteredClient: MtsRegisteredClient,
        contacts: ContactsInfo,
    ): Devices {
        val dataSource = DevicesRemoteDataSource(
            client = mtsRegisteredClient,
            contacts = contacts,
        )
        // Devices receives the data source already wired with the client and contact info, so it
        // needs nothing else from the graph.
        return Devices(dataSource)
    }
}
