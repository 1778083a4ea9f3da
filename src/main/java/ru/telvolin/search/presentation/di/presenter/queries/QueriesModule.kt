/*
 * Dagger module that constructs a QueriesPresenter from the Watchers, Contacts and ContactsInfo
 * repositories plus a Router.
 */
package ru.telvolin.search.presentation.di.presenter.queries

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.users.queries.QueriesPresenter
import ru.terrakok.cicerone.Router

@Module
class QueriesModule {
    /**
     * Unscoped, so each request builds a new QueriesPresenter, with the four dependencies passed
     * to its constructor unchanged and in declaration order.
     */
    @Provides
    fun provideQueriesPresenter(
        watchers: Watchers,
        contacts: Contacts,
        users: ContactsInfo,
        router: Router
    ): QueriesPresenter = QueriesPresenter(watchers, contacts, users, router)
}
