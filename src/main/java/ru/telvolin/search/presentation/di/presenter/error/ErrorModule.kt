/*
 * Provides the error screen's presenter, handing it the global and local user data repositories
 * and the router, all resolved from the component graph.
 */
package ru.telvolin.search.presentation.di.presenter.error

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.error.ErrorPresenter
import ru.terrakok.cicerone.Router

@Module
class ErrorModule {
    @Provides
    fun provideErrorPresenter(
        globalData: GlobalData,
        localData: LocalData,
        router: Router
    ) = ErrorPresenter(globalData, localData, router)
}
