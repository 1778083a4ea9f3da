/*
 * Dagger module that builds ContactNumbersPresenter from AnalyticsUtil, the Router, Contacts,
 * ContactsInfo and a ResultStoreDataSource, all resolved from the enclosing graph.
 */
package ru.telvolin.search.presentation.di.presenter.choosecontactnumber

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

@Module
class ContactNumbersModule {
    /**
     * PresenterScope keeps one presenter per ContactNumbersComponent. The five arguments are
     * forwarded positionally, so the order here must follow ContactNumbersPresenter's constructor.
     */
    @Provides
    @PresenterScope
    fun provideContactNumberPresenter(
        analyticsUtil: AnalyticsUtil, router: Router, contacts: Contacts, contactsInfo: ContactsInfo, resultStore: ResultStoreDataSource
    ): ContactNumbersPresenter {
        return ContactNumbersPresenter(analyticsUtil, router, contacts, contactsInfo, resultStore)
    }
}
