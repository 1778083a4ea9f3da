/*
 * Stands between the presenter and its attached HiddenUsersView instances, turning every view call
 * into a ViewCommand object. Each override builds its command, passes it to
 * mViewCommands.beforeApply, returns early if no view is attached, otherwise calls the same method
 * directly on each view in mViews, and finally calls afterApply. All commands use Moxy's
 * SkipStrategy, which does not keep a command in the queue, so a call made while no view is
 * attached is not shown later. The inner command classes carry the call's arguments so apply can
 * repeat the call on a given view.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `HiddenUsersView$$State` : MvpViewState<HiddenUsersView>(), HiddenUsersView {
    inner class AdapterRefreshCommand : ViewCommand<HiddenUsersView>("adapterRefresh", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) {
            view.adapterRefresh()
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<HiddenUsersView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) {
            view.hideProgressLoader()
        }
    }

    /**
     * Holds both nullable arguments so apply can repeat the two-argument call; it shares the tag
     * showErrorMessageDialog with the String and Int variants, which differ only by class.
     */
    inner class ShowErrorMessageDialog2Command(throwable: Throwable?, messageId: Int?) : ViewCommand<HiddenUsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        val throwable: Throwable?
        val messageId: Int?
        override fun apply(view: HiddenUsersView) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        init {
            this.throwable = throwable
            this.messageId = messageId
        }
    }

    inner class ShowProgressLoaderCommand : ViewCommand<HiddenUsersView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) {
            view.showProgressLoader()
        }
    }

    override fun adapterRefresh() {
        val viewCommand: ViewCommand<HiddenUsersView> = AdapterRefreshCommand()
        // beforeApply comes before the view check so the strategy sees the command even when
        // nothing is attached.
        mViewCommands.beforeApply(viewCommand)
        // With no view attached nothing is shown and afterApply is never reached.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the call, so with two views attached adapterRefresh runs twice,
        // once per view.
        for (view: HiddenUsersView in mViews) {
            view.adapterRefresh()
        }
        // afterApply runs only after the loop has reached all views.
        mViewCommands.afterApply(viewCommand)
    }

    override fun hideProgressLoader() {
        val viewCommand: ViewCommand<HiddenUsersView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view: HiddenUsersView in mViews) {
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Both arguments pass through unchanged, so showErrorMessageDialog(null, null) reaches each
     * view as (null, null).
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val viewCommand: ViewCommand<HiddenUsersView> = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view: HiddenUsersView in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showProgressLoader() {
        val viewCommand: ViewCommand<HiddenUsersView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView()) {
            return
        }
        for (view: HiddenUsersView in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The vararg arrives as an array that the command keeps; the spread operator unpacks it again,
     * so showErrorBanner("a", 1) reaches each view as showErrorBanner("a", 1), not as a single
     * array argument.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<HiddenUsersView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.showErrorBanner(*texts)
    }

    /**
     * Kotlin picks this overload for a String argument and the one below for an Int; each has its
     * own command class.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<HiddenUsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<HiddenUsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<HiddenUsersView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.showNetworkErrorDialog()
    }

    /**
     * Same vararg handling as showErrorBanner: the texts array is stored and spread back out for
     * each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<HiddenUsersView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.showSuccessDialog(*texts)
    }

    /**
     * Follows the same order as the methods above: beforeApply, view check, forward to each view,
     * then afterApply.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<HiddenUsersView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: HiddenUsersView) = view.refreshView()
    }
}
