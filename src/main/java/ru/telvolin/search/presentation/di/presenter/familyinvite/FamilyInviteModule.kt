/*
 * Dagger module that supplies the family invite screen's presenter. Dagger resolves the
 * repository, router and result-store dependencies from the enclosing graph and passes them to
 * provideFamilyInvitePresenter, which builds a FamilyInvitePresenter. The method carries
 * FamilyInviteScope, the same scope as FamilyInviteComponent, so one subcomponent instance reuses
 * a single presenter.
 */
package ru.telvolin.search.presentation.di.presenter.familyinvite

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInvitePresenter
import ru.terrakok.cicerone.Router

/**
 * Invite module
 *
 */
@Module
class FamilyInviteModule {

    /**
     * Presenter
     */
    @FamilyInviteScope
    @Provides
    fun provideFamilyInvitePresenter(authorisation: Authorization,
                                     users: ContactsInfo,
                                     subscriptions: Subscriptions,
                                     states: States,
                                     locations: Locations,
                                     billingServices: BillingServices,
                                     contacts: Contacts,
                                     router: Router,
                                     resultStore: ResultStoreDataSource): FamilyInvitePresenter {
        // Each argument goes straight to the presenter in the order received. Nothing is checked,
        // wrapped or cached here, so any reuse of the presenter comes only from the scope
        // annotation.
        return FamilyInvitePresenter(authorisation,
            users,
            subscriptions,
            states,
            locations,
            billingServices,
            contacts,
            router,
            resultStore)
    }
}
