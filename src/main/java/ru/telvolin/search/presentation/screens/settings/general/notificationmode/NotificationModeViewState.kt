package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `NotificationModeView$$State` : MvpViewState<NotificationModeView>(), NotificationModeView {
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.adapterRefresh()
        }

        mViewCommands.afterApply(command)
    }

    inner class AdapterRefreshCommand : ViewCommand<NotificationModeView>(
            "adapterRefresh",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationModeView) {
            view.adapterRefresh()
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<NotificationModeView>(
            "hideProgressLoader",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationModeView) {
            view.hideProgressLoader()
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<NotificationModeView>(
            "showErrorMessageDialog",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationModeView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<NotificationModeView>(
            "showProgressLoader",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationModeView) {
            view.showProgressLoader()
        }
    }

}
