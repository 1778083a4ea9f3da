/*
 * Relays every NotificationModeView call to the attached views through Moxy's command pattern.
 * Each override wraps its arguments in a matching inner ViewCommand, passes it to
 * mViewCommands.beforeApply so the strategy can decide whether to keep it for replay, forwards the
 * call to each view in mViews, and then reports it through afterApply. Every command here uses
 * SkipStrategy, so none is stored. A call made while no view is attached reaches nobody and is not
 * replayed when a view attaches. The three showErrorMessageDialog overloads each get their own
 * command class but share one tag.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `NotificationModeView$$State` : MvpViewState<NotificationModeView>(), NotificationModeView {
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        // This runs before the early return below. With SkipStrategy it keeps nothing, so a call
        // made with no view attached is simply lost.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.adapterRefresh()
        }

        // This is skipped when no view was attached, because the method returns before reaching
        // it.
        mViewCommands.afterApply(command)
    }

    /**
     * The command queue uses apply to replay the call on one view. Here it repeats adapterRefresh,
     * which has no arguments.
     */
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
        // The suffix 2 only separates this two-argument overload's command from the other two
        // showErrorMessageDialog commands. All three use the same tag string.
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

    /**
     * Both nullable arguments are captured so that apply can pass them back unchanged.
     */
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

    override fun showErrorBanner(vararg texts: Any?) {
        // texts is the vararg array itself. The command holds that array, and both here and in
        // apply it is spread back with * so each view receives the original separate arguments.
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<NotificationModeView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<NotificationModeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        // This Int overload uses the command with suffix 1, which is distinct from the String
        // overload's command above.
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<NotificationModeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<NotificationModeView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.showNetworkErrorDialog()
    }

    /**
     * The vararg is handled as in showErrorBanner: the array is stored once and spread again on
     * delivery.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<NotificationModeView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.showSuccessDialog(*texts)
    }

    /**
     * This comes from BasicView and follows the same before, deliver and after sequence as the
     * other methods.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<NotificationModeView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: NotificationModeView) = view.refreshView()
    }
}
