/*
 * Wraps UserSettingModule.provideUserSettingPresenter as a Dagger Factory. It holds the module and
 * one provider per argument and caches nothing, so every get() asks all three providers again.
 */
package ru.telvolin.search.presentation.di.presenter.usersetting

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.users.settings.UserSettingPresenter
import ru.terrakok.cicerone.Router

class UserSettingModule_ProvideUserSettingPresenterFactory(
  @JvmField val module: UserSettingModule,
  @JvmField val watchersProvider: Provider<Watchers>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val routerProvider: Provider<Router>
) : Factory<UserSettingPresenter> {
  /**
   * The providers are asked in the order watchers, users, router. This matches the parameter order
   * of the module method, so reordering either side means editing both.
   */
  override fun `get`(): UserSettingPresenter = module.provideUserSettingPresenter(
      watchersProvider.get(), usersProvider.get(), routerProvider.get())
}
