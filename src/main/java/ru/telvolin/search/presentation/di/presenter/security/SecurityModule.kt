/*
 * Dagger module that constructs a SecurityPresenter from GlobalData, a Router and a
 * ResultStoreDataSource bound in the parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.security

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter
import ru.terrakok.cicerone.Router

@Module
class SecurityModule {
    /**
     * Unscoped, so each request yields a new presenter built from the three dependencies in the
     * order they are received.
     */
    @Provides
    fun provideSecurityPresenter(
        globalData: GlobalData,
        router: Router,
        resultStore: ResultStoreDataSource,
    ): SecurityPresenter = SecurityPresenter(globalData, router, resultStore)
}
