/*
 * Presenter for the send-message screen, holding user data stores, a router, a network client and
 * analytics. The InjectViewState annotation has the MVP library build viewState through the
 * matching provider, so view calls pass through SendMessageView$$State.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import com.arellomobile.mvp.InjectViewState
import ru.telvolin.search.data.models.message.Screenshot
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class SendMessagePresenter(
    val globalData: GlobalData,
    val localData: LocalData,
    val router: Router,
    val client: MtsRegisteredClient,
    val analytics: Analytics
) : BasePresenter<SendMessageView>() {

    /**
     * Starts empty; nothing in this class fills it.
     */
    val screens = arrayListOf<Screenshot>()

}
