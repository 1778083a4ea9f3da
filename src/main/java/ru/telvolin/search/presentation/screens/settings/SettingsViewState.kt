package ru.telvolin.search.presentation.screens.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        val command = BindGeoZoneNotificationsStateCommand(isGeoZoneNotificationsEnabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, message: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, message)
        }
        mViewCommands.afterApply(command)
    }

    inner class BindGeoZoneNotificationsStateCommand(
        val isGeoZoneNotificationsEnabled: Boolean,
    ) : ViewCommand<SettingsView>(
        "bindGeoZoneNotificationsState",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsView) {
            view.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<SettingsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
