/*
 * Presenter for the family access screen, built with the repositories, the router and a result
 * store. It keeps subscriptions as a public property. FamilyAccessFragment reads
 * subscriptions.actualSharing and subscriptions.light to choose the tabs, then calls this
 * presenter's viewState.updateTabs.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class FamilyAccessPresenter(
    info: ContactsInfo,
    val subscriptions: Subscriptions,
    states: States,
    locations: Locations,
    services: BillingServices,
    persons: DependantPersons,
    contacts: Contacts,
    router: Router,
    val resultStore: ResultStoreDataSource
) : BasePresenter<FamilyAccesView>()
