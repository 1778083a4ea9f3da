/*
 * Moxy view-state provider for the presenter. Each getViewState call returns a new
 * `NotificationView$$State` instance.
 */
package ru.telvolin.search.presentation.screens.notifications

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `NotificationView$$State`()
    }
}
