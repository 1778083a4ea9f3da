/*
 * Implements ServiceDeviceView as a Moxy view state that forwards each screen call to all attached
 * views. Each method wraps its arguments in a ViewCommand subclass and hands it to
 * mViewCommands.beforeApply. If any views are attached, it then calls the same method on each of
 * them and finishes with afterApply. Every command uses SkipStrategy, so a call made while no view
 * is attached is dropped and is not replayed when a view attaches later.
 */
package ru.telvolin.search.presentation.screens.service.servicedevice

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * ViewState для ServiceDeviceView
 */
class `ServiceDeviceView$$State` : MvpViewState<ServiceDeviceView>(), ServiceDeviceView {

    /**
     * Command for hiding the loader; apply repeats the call on a single view, and the tag string
     * names the view method it stands for.
     */
    inner class HideProgressLoaderCommand :
        ViewCommand<ServiceDeviceView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) {
            view.hideProgressLoader()
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        // beforeApply runs before the early return so the strategy always sees the command, even
        // with no view attached; under SkipStrategy nothing is queued.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns without calling afterApply, so the call is
        // lost; a hide issued while the view is detached never reaches a view attached later.
        if (hasNotView()) {
            return
        }

        mViews.forEach { it.hideProgressLoader() }

        mViewCommands.afterApply(command)
    }

    /**
     * The "2" suffix only separates this class from the other showErrorMessageDialog overload
     * commands, which all share the tag "showErrorMessageDialog"; this one carries a nullable
     * throwable and a nullable message id.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) :
        ViewCommand<ServiceDeviceView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Both nullable arguments are stored in the command and passed to every view exactly as
     * received, nulls included.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }

        mViewCommands.afterApply(command)
    }

    /**
     * Command with no arguments for the global data error dialog; its apply only calls the
     * matching view method.
     */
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

        // Every attached view is called, so if several views are attached at once, each of them
        // shows its own dialog.
        mViews.forEach { it.showGettingGlobalDataErrorDialog() }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Command with no arguments for the subscription state error dialog, built the same way as the
     * global data one.
     */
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

    /**
     * Command with no arguments for the subscription list error dialog.
     */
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

    /**
     * Same steps as the methods above, written compactly: beforeApply, return if no view, call
     * every view, then afterApply.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<ServiceDeviceView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showProgressLoader()
    }

    /**
     * The vararg arrives as an array, which the command keeps, so apply can pass the same elements
     * again later.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // The spread operator unpacks the array so each view receives the elements as separate
        // vararg arguments, in the same order.
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ServiceDeviceView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ServiceDeviceView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showErrorMessageDialog(message)
    }

    /**
     * Int overload; its command class takes the "1" suffix because the three
     * showErrorMessageDialog overloads need distinct command classes.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ServiceDeviceView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ServiceDeviceView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showNetworkErrorDialog()
    }

    /**
     * Follows the same vararg pattern as showErrorBanner: the array is stored in the command and
     * spread back out for each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ServiceDeviceView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView takes no arguments; like every call here, it is dropped if no view is attached.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ServiceDeviceView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ServiceDeviceView) = view.refreshView()
    }
}
