/*
 * Builds a CroppPresenter from a Router provider and a ResultStoreDataSource provider.
 */
package ru.telvolin.search.presentation.di.presenter.cropp

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.cropp.CroppPresenter
import ru.terrakok.cicerone.Router

class CroppModule_ProvideCroppPresenterFactory(
  val module: CroppModule,
  val routerProvider: Provider<Router>,
  val resultStoreProvider: Provider<ResultStoreDataSource>) : Factory<Any> {
  /**
   * Each call returns a new presenter typed as Any, querying both providers again.
   */
  override fun get(): Any {
    return CroppPresenter(routerProvider.get(), resultStoreProvider.get())
  }
}
