/*
 * Bridges CallsModule.provideCallsPresenter to Dagger's Factory interface by storing the module
 * together with Providers for ContactsInfo, CallDetails and Router.
 */
package ru.telvolin.search.presentation.di.presenter.calls

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.terrakok.cicerone.Router

public class CallsModule_ProvideCallsPresenterFactory : Factory<Any> {
  @JvmField public val module: CallsModule

  /**
   * Supplies ContactsInfo; its name, users, matches the module method's parameter.
   */
  @JvmField public val usersProvider: Provider<ContactsInfo>

  @JvmField public val callDetailsProvider: Provider<CallDetails>

  @JvmField public val routerProvider: Provider<Router>

  public constructor(
    module: CallsModule,
    usersProvider: Provider<ContactsInfo>,
    callDetailsProvider: Provider<CallDetails>,
    routerProvider: Provider<Router>,
  ) {
    this.module = module
    this.usersProvider = usersProvider
    this.callDetailsProvider = callDetailsProvider
    this.routerProvider = routerProvider
  }

  /**
   * Every call fetches all three dependencies and runs the module method. Without outer scoping,
   * each call therefore yields a new CallsPresenter.
   */
  public override fun get(): Any {
    val users = usersProvider.get()
    val callDetails = callDetailsProvider.get()
    val router = routerProvider.get()
    return module.provideCallsPresenter(users, callDetails, router)
  }
}
