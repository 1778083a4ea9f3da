/*
 * Exposes ContactNumbersModule.provideContactNumberPresenter through Dagger's Factory interface.
 * The constructor takes the module and five Providers, one for each presenter dependency. get()
 * resolves each of them before calling the module method. The class keeps no presenter of its own,
 * so each get() creates a new one.
 */
package ru.telvolin.search.presentation.di.presenter.choosecontactnumber

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

public class ContactNumbersModule_ProvideContactNumberPresenterFactory : Factory<Any> {
  /**
   * Module instance whose provider method performs the construction; get() only collects the
   * arguments for it.
   */
  @JvmField public val module: ContactNumbersModule

  @JvmField public val analyticsUtilProvider: Provider<AnalyticsUtil>

  @JvmField public val routerProvider: Provider<Router>

  @JvmField public val contactsProvider: Provider<Contacts>

  @JvmField public val contactsInfoProvider: Provider<ContactsInfo>

  /**
   * Source of the ResultStoreDataSource handed to the presenter as its last argument.
   */
  @JvmField public val resultStoreProvider: Provider<ResultStoreDataSource>

  public constructor(
    module: ContactNumbersModule,
    analyticsUtilProvider: Provider<AnalyticsUtil>,
    routerProvider: Provider<Router>,
    contactsProvider: Provider<Contacts>,
    contactsInfoProvider: Provider<ContactsInfo>,
    resultStoreProvider: Provider<ResultStoreDataSource>,
  ) {
    this.module = module
    this.analyticsUtilProvider = analyticsUtilProvider
    this.routerProvider = routerProvider
    this.contactsProvider = contactsProvider
    this.contactsInfoProvider = contactsInfoProvider
    this.resultStoreProvider = resultStoreProvider
  }

  /**
   * Dependencies are fetched in the module method's parameter order, analytics util first and
   * result store last, and passed straight through. Each type is distinct, so a misordered call
   * would not compile.
   */
  public override fun get(): Any {
    val analyticsUtil = analyticsUtilProvider.get()
    val router = routerProvider.get()
    val contacts = contactsProvider.get()
    val contactsInfo = contactsInfoProvider.get()
    val resultStoreDataSource = resultStoreProvider.get()
    return module.provideContactNumberPresenter(analyticsUtil, router, contacts, contactsInfo,
        resultStoreDataSource)
  }
}
