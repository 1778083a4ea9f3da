/*
 * Supplies a PinPresenter to the Dagger graph, built from authorization, global data, the
 * navigation router and the result store.
 */
package ru.telvolin.search.presentation.di.presenter.pin

import dagger.Provides
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.pin.PinPresenter
import ru.terrakok.cicerone.Router

class PinModule {
    /**
     * Passes the four arguments to the constructor in the order they arrive, and builds a new
     * presenter on each call.
     */
    @Provides
    internal fun providePinPresenter(
        authorization: Authorization,
        globalData: GlobalData,
        router: Router,
        resultStore: ResultStoreDataSource
    ) = PinPresenter(authorization, globalData, router, resultStore)
}
