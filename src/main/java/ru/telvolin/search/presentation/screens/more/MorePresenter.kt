/*
 * Exposes the More screen's dependencies for the fragment to use directly. On refresh, it pushes
 * the avatar and credentials from global data to the view state.
 */
package ru.telvolin.search.presentation.screens.more

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class MorePresenter(val globalData: GlobalData,
                    val subscriptions: Subscriptions,
                    val router: Router,
                    val analytics: Analytics) : BasePresenter<MoreView>() {

    fun refresh() {
        viewState.setAvatar(globalData.ownerUser?.avatar)
        // When the display name equals the person's msisdn, the phone is shown as the name and the
        // separate phone line is hidden. Otherwise the name and phone appear separately.
        if (globalData.name == globalData.person?.msisdn) {
            viewState.setCredentials(globalData.phone, false, "")
        } else {
            viewState.setCredentials(globalData.name, true, globalData.phone)
        }
    }
}
