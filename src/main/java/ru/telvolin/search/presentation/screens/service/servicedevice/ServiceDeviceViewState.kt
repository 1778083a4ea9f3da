package ru.telvolin.search.presentation.screens.service.servicedevice

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * ViewState для ServiceDeviceView
 */
class `ServiceDeviceView$$State` : MvpViewState<ServiceDeviceView>(), ServiceDeviceView {

    inner class HideProgressLoaderCommand :
        ViewCommand<ServiceDeviceView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) {
            view.hideProgressLoader()
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.hideProgressLoader() }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) :
        ViewCommand<ServiceDeviceView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }

        mViewCommands.afterApply(command)
    }

    inner class ShowGettingGlobalDataErrorDialogCommand :
        ViewCommand<ServiceDeviceView>(
            "showGettingGlobalDataErrorDialog",
            SkipStrategy::class.java
        ) {

        override fun apply(
            view: ServiceDeviceView
        ) {
            view.showGettingGlobalDataErrorDialog()
        }
    }

    override fun showGettingGlobalDataErrorDialog() {
        val viewCommand = ShowGettingGlobalDataErrorDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showGettingGlobalDataErrorDialog() }

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowGettingSubscriptionStateErrorDialogCommand :
        ViewCommand<ServiceDeviceView>(
            "showGettingSubscriptionStateErrorDialog",
            SkipStrategy::class.java
        ) {

        override fun apply(
            view: ServiceDeviceView
        ) {
            view.showGettingSubscriptionStateErrorDialog()
        }
    }

    override fun showGettingSubscriptionStateErrorDialog() {
        val viewCommand = ShowGettingSubscriptionStateErrorDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showGettingSubscriptionStateErrorDialog() }

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowGettingSubscriptionsErrorDialogCommand :
        ViewCommand<ServiceDeviceView>(
            "showGettingSubscriptionsErrorDialog",
            SkipStrategy::class.java
        ) {

        override fun apply(
            view: ServiceDeviceView
        ) {
            view.showGettingSubscriptionsErrorDialog()
        }
    }

    override fun showGettingSubscriptionsErrorDialog() {
        val viewCommand = ShowGettingSubscriptionsErrorDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showGettingSubscriptionsErrorDialog() }

        mViewCommands.afterApply(viewCommand)
    }
}
