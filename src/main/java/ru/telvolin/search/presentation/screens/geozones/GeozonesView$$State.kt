/*
 * Implements GeozonesView by forwarding each call to the views attached at that moment. Every
 * method wraps its arguments in a ViewCommand and passes it to mViewCommands.beforeApply. It then
 * returns if no view is attached; otherwise it calls the same method on each view in mViews and
 * passes the command to afterApply. All commands use SkipStrategy, so none is queued for replay,
 * and a view attached later never receives earlier calls. The three showErrorMessageDialog
 * overloads have separate command classes that share one name tag.
 */
package ru.telvolin.search.presentation.screens.geozones

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Stands in for GeozonesView, so the presenter can call it whether or not a real view is attached.
 */
open class `GeozonesView$$State` : MvpViewState<GeozonesView>(), GeozonesView {

    /**
     * beforeApply runs ahead of the no-view check, so the strategy sees the command even when it
     * is then dropped.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<GeozonesView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so a call made while detached leaves no trace.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not just one of them.
        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    override fun refreshView() {
        val command: ViewCommand<GeozonesView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The nullable throwable and messageId are passed through unchanged, so each view must cope
     * with nulls.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<GeozonesView> = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showSuccessDialog(vararg successArgs: Any?) {
        // The vararg array is stored in the command and spread again for each view, so every view
        // gets the same elements in the same order.
        val command: ViewCommand<GeozonesView> = ShowSuccessDialogCommand(successArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*successArgs)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Shares the name showErrorMessageDialog with the String and Int overload commands; only the
     * class name tells them apart.
     */
    inner class ShowErrorMessageDialog2Command constructor(
        val throwable: Throwable?, val messageId: Int?
    ) : ViewCommand<GeozonesView>("showErrorMessageDialog", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class RefreshViewCommand
        : ViewCommand<GeozonesView>("refreshView", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.refreshView()
        }
    }

    /**
     * Keeps the vararg array and spreads it back into varargs when apply runs.
     */
    inner class ShowSuccessDialogCommand constructor(

        val successArgs: Array<out Any?>

    ) : ViewCommand<GeozonesView>("showSuccessDialog", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.showSuccessDialog(*successArgs)
        }
    }

    inner class HideProgressLoaderCommand
        : ViewCommand<GeozonesView>("hideProgressLoader", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.hideProgressLoader()
        }
    }

    /**
     * Follows the same path as showSuccessDialog, with the texts array kept in the command.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command: ViewCommand<GeozonesView> = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<GeozonesView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: GeozonesView) {
            view.showErrorBanner(*texts)
        }
    }

    /**
     * Overload for ready text; the Int overload below takes a string resource id instead.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<GeozonesView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<GeozonesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozonesView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * Resource-id overload, which has its own command class under the same name tag.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<GeozonesView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<GeozonesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozonesView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    override fun showNetworkErrorDialog() {
        val command: ViewCommand<GeozonesView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<GeozonesView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozonesView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * Follows the same forwarding path, so a show issued while no view is attached is lost just
     * like a hide.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<GeozonesView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<GeozonesView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeozonesView) {
            view.showProgressLoader()
        }
    }
}
