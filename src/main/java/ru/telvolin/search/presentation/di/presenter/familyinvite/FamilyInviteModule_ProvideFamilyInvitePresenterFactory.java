/*
 * Factory that Dagger uses to obtain a FamilyInvitePresenter through FamilyInviteModule. It stores
 * the module and one Provider per presenter dependency, and each get() pulls a value from every
 * provider and hands them to provideFamilyInvitePresenter. It holds no instance itself, so any
 * reuse of the presenter depends on how the caller wraps this factory.
 */
package ru.telvolin.search.presentation.di.presenter.familyinvite;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInvitePresenter;
import ru.terrakok.cicerone.Router;

public final class FamilyInviteModule_ProvideFamilyInvitePresenterFactory implements Factory<FamilyInvitePresenter> {
  /**
   * The module instance is kept because provideFamilyInvitePresenter is an instance method, not a
   * static one.
   */
  public final FamilyInviteModule module;

  public final Provider<Authorization> authorisationProvider;

  public final Provider<ContactsInfo> usersProvider;

  public final Provider<Subscriptions> subscriptionsProvider;

  public final Provider<States> statesProvider;

  public final Provider<Locations> locationsProvider;

  public final Provider<BillingServices> billingServicesProvider;

  public final Provider<Contacts> contactsProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ResultStoreDataSource> resultStoreProvider;

  /**
   * Fields are assigned as given with no null checks, so a null provider only fails later, when
   * get() dereferences it.
   */
  public FamilyInviteModule_ProvideFamilyInvitePresenterFactory(FamilyInviteModule module,
      Provider<Authorization> authorisationProvider, Provider<ContactsInfo> usersProvider,
      Provider<Subscriptions> subscriptionsProvider, Provider<States> statesProvider,
      Provider<Locations> locationsProvider, Provider<BillingServices> billingServicesProvider,
      Provider<Contacts> contactsProvider, Provider<Router> routerProvider,
      Provider<ResultStoreDataSource> resultStoreProvider) {
    this.module = module;
    this.authorisationProvider = authorisationProvider;
    this.usersProvider = usersProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.statesProvider = statesProvider;
    this.locationsProvider = locationsProvider;
    this.billingServicesProvider = billingServicesProvider;
    this.contactsProvider = contactsProvider;
    this.routerProvider = routerProvider;
    this.resultStoreProvider = resultStoreProvider;
  }

  /**
   * Factory is a Provider subtype, so this object can be used wherever a Provider of the presenter
   * is expected.
   */
  @Override
  public FamilyInvitePresenter get() {
    // Providers are queried on every call in the module method's parameter order, from
    // authorisation through resultStore. Unscoped providers may therefore return new objects each
    // time.
    return module.provideFamilyInvitePresenter(authorisationProvider.get(), usersProvider.get(), subscriptionsProvider.get(), statesProvider.get(), locationsProvider.get(), billingServicesProvider.get(), contactsProvider.get(), routerProvider.get(), resultStoreProvider.get());
  }
}
