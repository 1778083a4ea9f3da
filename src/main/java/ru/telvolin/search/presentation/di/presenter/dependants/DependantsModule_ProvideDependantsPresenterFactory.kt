/*
 * Builds a DependantsPresenter from eight providers, each queried once per get call and passed in
 * the order they are declared.
 */
package ru.telvolin.search.presentation.di.presenter.dependants

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsPresenter
import ru.terrakok.cicerone.Router

/**
 * Stores the providers without resolving them, so construction does not touch any repository,
 * router or analytics object.
 */
class DependantsModule_ProvideDependantsPresenterFactory(
  val module: DependantsModule,
  val usersProvider: Provider<ContactsInfo>,
  val subscriptionsProvider: Provider<Subscriptions>,
  val billingServicesProvider: Provider<BillingServices>,
  val dependantPersonsProvider: Provider<DependantPersons>,
  val contactsProvider: Provider<Contacts>,
  val routerProvider: Provider<Router>,
  val resultStoreProvider: Provider<ResultStoreDataSource>,
  val analyticsProvider: Provider<Analytics>) : Factory<Any> {
  /**
   * Returns a new presenter on every call, typed as Any; nothing is cached between calls.
   */
  override fun get(): Any {
    // The eight arguments are positional, so their order (ContactsInfo, Subscriptions,
    // BillingServices, DependantPersons, Contacts, Router, ResultStoreDataSource, Analytics) must
    // match the DependantsPresenter constructor.
    return DependantsPresenter(usersProvider.get(), subscriptionsProvider.get(),
        billingServicesProvider.get(), dependantPersonsProvider.get(), contactsProvider.get(),
        routerProvider.get(), resultStoreProvider.get(), analyticsProvider.get())
  }
}
