/*
 * Dagger module that constructs a QrPresenter from a Router and a ResultStoreDataSource, both
 * bound elsewhere in the graph.
 */
package ru.telvolin.search.presentation.di.presenter.qr

import dagger.Module
import dagger.Provides
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.devices.create.qr.QrPresenter
import ru.terrakok.cicerone.Router

@Module
class QrModule {
    /**
     * Unscoped, so every request for QrPresenter builds a new instance from the two dependencies
     * passed in.
     */
    @Provides
    fun provideQrPresenter(
        router: Router,
        resultStore: ResultStoreDataSource,
    ): QrPresenter = QrPresenter(router, resultStore)
}
