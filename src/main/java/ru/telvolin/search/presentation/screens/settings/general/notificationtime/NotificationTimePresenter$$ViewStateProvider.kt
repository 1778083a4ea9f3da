/*
 * Supplies the view state for NotificationTimePresenter: each getViewState call returns a new
 * NotificationTimeView$$State, and all of the presenter's view calls pass through it.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Сгенерированный класс.
 */
class `NotificationTimePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NotificationTimeView$$State`()
    }
}
