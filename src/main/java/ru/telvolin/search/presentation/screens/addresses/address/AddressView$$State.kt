/*
 * Moxy view state for AddressView. Every call builds a command object, lets that command's
 * strategy update the queue, forwards the call to each attached view, then runs the strategy's
 * afterApply. Commands using AddToEndSingleStrategy (loadURL, refresh) stay queued, and their
 * apply methods replay them when a view attaches later; only the newest command of each class is
 * kept. All other commands use SkipStrategy, so they reach only the views attached at call time
 * and are lost when there are none.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `AddressView$$State`: MvpViewState<AddressView>(),
    AddressView {
    /**
     * beforeApply runs before the hasNotView check, so the command is queued even with no view
     * attached. Example: loadURL(a), refresh(), loadURL(b) while detached leave the queue as
     * [refresh, loadURL(b)], because the second loadURL removes the first; on attach, refresh runs
     * before loadURL(b).
     */
    override fun loadURL(jsonArray: String) {
        val viewCommand = LoadURLCommand(jsonArray)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        // With no view, the method returns before forwarding and also skips afterApply.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.loadURL(jsonArray)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    /**
     * Keeps the string so that a view attaching later receives the same loadURL call on replay.
     */
    inner class LoadURLCommand(
        val jsonArray: String): ViewCommand<AddressView>("loadURL",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.loadURL(jsonArray)
        }
    }

    /**
     * Same path as loadURL: only the newest refresh stays queued, so several refreshes while
     * detached replay once.
     */
    override fun refresh() {
        val viewCommand = RefreshCommand()
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refresh()
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class RefreshCommand: ViewCommand<AddressView>("refresh",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.refresh()
        }
    }

    /**
     * The vararg arrives as an array, which the command keeps and spreads again for each view.
     * Nothing is queued, so a banner raised while no view is attached is never shown.
     */
    override fun showErrorBanner(vararg errorArgs: Any?) {
        val viewCommand = ShowErrorBannerCommand(errorArgs)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class ShowErrorBannerCommand(
        val errorArgs: Array<out Any?>): ViewCommand<AddressView>("showErrorBanner",
        SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * Overload taking a Throwable and an optional string resource id. AddressPresenter sends both
     * update errors and routing errors here. The call is skipped, not queued, when no view is
     * attached.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val viewCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    /**
     * Shares the "showErrorMessageDialog" tag with two other commands; SkipStrategy stores none of
     * them, so the shared tag never makes one replace another.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?): ViewCommand<AddressView>("showErrorMessageDialog",
        SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * From here on, the code calls mViewCommands.beforeApply directly. That call looks up the
     * command's strategy and applies it to mState, just like the spelled-out form above.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<AddressView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<AddressView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.hideProgressLoader()
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<AddressView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<AddressView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<AddressView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<AddressView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * The network error dialog reaches only views attached at call time, since SkipStrategy keeps
     * nothing for replay.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<AddressView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<AddressView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * Showing and hiding the loader both use SkipStrategy, so a view that attaches between the two
     * calls is never told the loader is showing.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<AddressView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<AddressView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showProgressLoader()
        }
    }

    /**
     * Texts are kept as the vararg array and spread back for each view, as in showErrorBanner.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<AddressView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<AddressView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * Unlike refresh, refreshView is skipped rather than queued, so only views attached at call
     * time see it.
     */
    override fun refreshView() {
        val command: ViewCommand<AddressView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<AddressView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.refreshView()
        }
    }
}
