/*
 * Factory that builds a QueriesPresenter on demand by delegating to QueriesModule. The constructor
 * only stores the module and four providers, so no repository or router is obtained until get()
 * runs. Every get() then fetches all four afresh from their providers.
 */
package ru.telvolin.search.presentation.di.presenter.queries;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.presentation.screens.users.queries.QueriesPresenter;
import ru.terrakok.cicerone.Router;

public final class QueriesModule_ProvideQueriesPresenterFactory implements Factory<QueriesPresenter> {
  public final QueriesModule module;

  public final Provider<Watchers> watchersProvider;

  public final Provider<Contacts> contactsProvider;

  /**
   * Supplies the ContactsInfo repository that QueriesModule receives as its users parameter.
   */
  public final Provider<ContactsInfo> usersProvider;

  public final Provider<Router> routerProvider;

  public QueriesModule_ProvideQueriesPresenterFactory(QueriesModule module,
      Provider<Watchers> watchersProvider, Provider<Contacts> contactsProvider,
      Provider<ContactsInfo> usersProvider, Provider<Router> routerProvider) {
    this.module = module;
    this.watchersProvider = watchersProvider;
    this.contactsProvider = contactsProvider;
    this.usersProvider = usersProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public QueriesPresenter get() {
    // Providers are called in the module's parameter order (watchers, contacts, users, router),
    // and the module returns a new presenter each time.
    return module.provideQueriesPresenter(watchersProvider.get(), contactsProvider.get(), usersProvider.get(), routerProvider.get());
  }
}
