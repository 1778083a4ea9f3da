package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Сгенерированный класс.
 */
class `NotificationTimeView$$State` : MvpViewState<NotificationTimeView>(), NotificationTimeView {

    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.adapterRefresh()
        }
        mViewCommands.afterApply(command)
    }

    inner class AdapterRefreshCommand : ViewCommand<NotificationTimeView>(
            "adapterRefresh",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationTimeView) {
            view.adapterRefresh()
        }
    }


    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class HideProgressLoaderCommand : ViewCommand<NotificationTimeView>(
            "hideProgressLoader",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationTimeView) {
            view.hideProgressLoader()
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<NotificationTimeView>(
            "showErrorMessageDialog",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationTimeView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class ShowProgressLoaderCommand : ViewCommand<NotificationTimeView>(
            "showProgressLoader",
            SkipStrategy::class.java
    ) {
        override fun apply(view: NotificationTimeView) {
            view.showProgressLoader()
        }
    }
}
