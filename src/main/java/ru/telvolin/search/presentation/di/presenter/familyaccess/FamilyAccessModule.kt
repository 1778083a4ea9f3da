/*
 * Builds the family-access presenter from nine dependencies resolved by the component graph,
 * covering user and contact data, subscriptions, states, locations, billing, dependant persons,
 * navigation and the result store.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccess

import dagger.Module
import dagger.Provides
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

@Module
class FamilyAccessModule {
    /**
     * Parameters are passed to the presenter constructor in the order they are declared. Adding or
     * moving a dependency therefore means changing this parameter list, the constructor call and
     * the matching factory fields together.
     */
    @Provides
    fun provideFamilyAccessPresenter(
        users: ContactsInfo,
        subscriptions: Subscriptions,
        states: States,
        locations: Locations,
        billingServices: BillingServices,
        dependantPersons: DependantPersons,
        contacts: Contacts,
        router: Router,
        resultStore: ResultStoreDataSource
    ) = FamilyAccessPresenter(
        users,
        subscriptions,
        states,
        locations,
        billingServices,
        dependantPersons,
        contacts,
        router,
        resultStore
    )
}
