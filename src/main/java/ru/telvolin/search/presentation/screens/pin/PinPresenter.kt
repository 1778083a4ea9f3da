/*
 * Presenter for the PIN screen. Its dependencies are public, so the logout dialog handler drives
 * logout through them.
 */
package ru.telvolin.search.presentation.screens.pin

import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class PinPresenter(
    val authorization: Authorization,
    val globalData: GlobalData,
    val router: Router,
    val resultStore: ResultStoreDataSource,
) : BasePresenter<PinView>() {

    /**
     * Stores the result under the Pin screen key, tagged PIN_SUCCESS, before router.exit leaves
     * the screen. The fingerprint listener passes true here.
     */
    fun pinSuccess(result: Boolean) {
        resultStore.addScreenData(Screens.Pin().screenKey, ResultType.PIN_SUCCESS, result)
        router.exit()
    }

}
