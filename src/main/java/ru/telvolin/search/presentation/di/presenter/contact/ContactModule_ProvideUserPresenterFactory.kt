/*
 * Builds a ContactPresenter from seven providers, each queried once per get call and passed
 * straight to the presenter constructor.
 */
package ru.telvolin.search.presentation.di.presenter.contact

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.contact.ContactPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

/**
 * The constructor only stores the providers, so no dependency is resolved until get is called.
 */
class ContactModule_ProvideUserPresenterFactory(
  val module: ContactModule,
  val analyticsUtilProvider: Provider<AnalyticsUtil>,
  val routerProvider: Provider<Router>,
  val usersProvider: Provider<ContactsInfo>,
  val contactsProvider: Provider<Contacts>,
  val sponsorPersonsProvider: Provider<SponsorPersons>,
  val subscriptionsProvider: Provider<Subscriptions>,
  val resultStoreProvider: Provider<ResultStoreDataSource>) : Factory<Any> {
  /**
   * Returns a new presenter on every call, typed as Any, and calls each provider's get once per
   * call in argument order.
   */
  override fun get(): Any {
    // Arguments are positional, so their order must match ContactPresenter's constructor;
    // usersProvider is the one that supplies the ContactsInfo value.
    return ContactPresenter(analyticsUtilProvider.get(), routerProvider.get(),
        usersProvider.get(), contactsProvider.get(), sponsorPersonsProvider.get(),
        subscriptionsProvider.get(), resultStoreProvider.get())
  }
}
