/*
 * Gives NotificationModePresenter a new NotificationModeView$$State as its view state, so the
 * presenter's viewState calls go through that object.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `NotificationModePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `NotificationModeView$$State`()
    }

}
