/*
 * Stands between NotificationTimePresenter and its attached views. Each NotificationTimeView call
 * is wrapped in a command object and offered to the command queue. It is then sent to every
 * attached view and reported back to the queue. The queue's strategy decides whether a command is
 * kept for views that attach later. Every command here uses SkipStrategy, so none is kept, and a
 * call made while no view is attached is dropped. The inner command classes hold the captured
 * arguments and replay the same call on one view.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Сгенерированный класс.
 */
class `NotificationTimeView$$State` : MvpViewState<NotificationTimeView>(), NotificationTimeView {

    /**
     * Called by both changingPerson handlers after the loader is hidden. The refresh reaches only
     * the views attached at that moment.
     */
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        // beforeApply runs before the no-view check so the queue is offered every command,
        // including ones that will not be delivered. With SkipStrategy it stores nothing.
        mViewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so the command is neither
        // shown nor kept.
        if (hasNotView()) return
        for (view in mViews) {
            view.adapterRefresh()
        }
        // afterApply runs only after every attached view has received the call.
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


    /**
     * Both changingPerson handlers call this first, so the loader is hidden on success and on
     * error alike.
     */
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

    /**
     * The error handler's one-argument call with a Throwable resolves to this overload, because
     * the other two take a String or an Int. The 2 and 1 suffixes on the command classes only tell
     * the three overloads apart, and all three share the tag showErrorMessageDialog.
     */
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

    /**
     * Same pattern as hideProgressLoader. A loader requested while no view is attached will not
     * appear when a view attaches later.
     */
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

    /**
     * The vararg arrives as an array, is stored in the command, and is spread back into each view
     * call with the * operator.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<NotificationTimeView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.showErrorBanner(*texts)
    }

    /**
     * String overload. Its command uses the same showErrorMessageDialog tag as the other two
     * overloads.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<NotificationTimeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.showErrorMessageDialog(message)
    }

    /**
     * Int overload. The value is passed to each view unchanged.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<NotificationTimeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * A network error dialog requested while the screen has no view is lost.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<NotificationTimeView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.showNetworkErrorDialog()
    }

    /**
     * Like showErrorBanner, the texts array is spread into each view call.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<NotificationTimeView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.showSuccessDialog(*texts)
    }

    /**
     * Like every method here except adapterRefresh, refreshView is declared above
     * NotificationTimeView, in BasicView or its supertypes.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<NotificationTimeView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: NotificationTimeView) = view.refreshView()
    }
}
