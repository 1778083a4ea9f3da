/*
 * Exposes the family-access module's provider method through Dagger's Factory interface. It holds
 * the module and one Provider per presenter dependency, resolving them only when get is called.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccess

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessPresenter
import ru.terrakok.cicerone.Router

/**
 * Field order mirrors the module method's parameters, and get reads the fields in that order, so a
 * field added here must also be passed at the matching position in the call below.
 */
class FamilyAccessModule_ProvideFamilyAccessPresenterFactory(
    @JvmField val module: FamilyAccessModule,
    @JvmField val usersProvider: Provider<ContactsInfo>,
    @JvmField val subscriptionsProvider: Provider<Subscriptions>,
    @JvmField val statesProvider: Provider<States>,
    @JvmField val locationsProvider: Provider<Locations>,
    @JvmField val billingServicesProvider: Provider<BillingServices>,
    @JvmField val dependantPersonsProvider: Provider<DependantPersons>,
    @JvmField val contactsProvider: Provider<Contacts>,
    @JvmField val routerProvider: Provider<Router>,
    @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>
) :
    Factory<FamilyAccessPresenter> {
    /**
     * Each call resolves all nine providers afresh and constructs a new presenter; whether those
     * providers return shared instances depends on their own bindings, not on this class.
     */
    override fun get(): FamilyAccessPresenter {
        return module.provideFamilyAccessPresenter(
            usersProvider.get(),
            subscriptionsProvider.get(),
            statesProvider.get(),
            locationsProvider.get(),
            billingServicesProvider.get(),
            dependantPersonsProvider.get(),
            contactsProvider.get(),
            routerProvider.get(),
            resultStoreProvider.get()
        )
    }
}
