/*
 * Builds a ContactSelectPresenter from five providers, each queried once per get call and passed
 * straight to the presenter constructor.
 */
package ru.telvolin.search.presentation.di.presenter.contactsselect

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.contacts.ContactSelectPresenter
import ru.terrakok.cicerone.Router

class ContactsSelectModule_ProvideContactSelectPresenterFactory(
  val module: ContactsSelectModule,
  val usersProvider: Provider<ContactsInfo>,
  val contactsProvider: Provider<Contacts>,
  val locationsProvider: Provider<Locations>,
  val routerProvider: Provider<Router>,
  val resultStoreProvider: Provider<ResultStoreDataSource>) : Factory<Any> {
  /**
   * Every call creates a new presenter, returned as Any.
   */
  override fun get(): Any {
    // Arguments go in by position, so the order of ContactsInfo, Contacts, Locations, Router and
    // ResultStoreDataSource must match the presenter constructor.
    return ContactSelectPresenter(usersProvider.get(), contactsProvider.get(),
        locationsProvider.get(), routerProvider.get(), resultStoreProvider.get())
  }
}
