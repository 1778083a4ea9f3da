/*
 * Sits between the presenter and any attached views. Each ConfidentialityView method wraps its
 * arguments in a command, passes it to the command queue through beforeApply, forwards the call to
 * every view in mViews and then calls afterApply. Every command uses SkipStrategy, so none is kept
 * for replay, and a call made while no view is attached returns early and is lost. Each method has
 * a matching inner command class whose apply repeats the call on one view.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ConfidentialityView$$State` : MvpViewState<ConfidentialityView>(), ConfidentialityView {
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val viewCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        // beforeApply runs before the view check, so the strategy sees the command even when no
        // view is attached.
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        // Every attached view gets the same throwable and messageId, nulls included.
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        // Reached only when at least one view was notified.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The suffix 2 only separates this class from the commands of the other two overloads; all
     * three share the tag showErrorMessageDialog.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<ConfidentialityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<ConfidentialityView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.hideProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        // texts arrives as an array and is stored in the command unchanged; the spread below turns
        // it back into separate arguments, so showErrorBanner("a", 3) reaches each view as
        // showErrorBanner("a", 3).
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ConfidentialityView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showErrorBanner(*texts)
    }

    /**
     * Forwards a plain string message; this overload never takes a null.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ConfidentialityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showErrorMessageDialog(message)
    }

    /**
     * Int overload; the String and nullable overloads above have their own command classes with
     * the same tag.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ConfidentialityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ConfidentialityView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showNetworkErrorDialog()
    }

    /**
     * Showing and hiding the loader are separate commands with separate tags, and each is skipped
     * on its own when no view is attached.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<ConfidentialityView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showProgressLoader()
    }

    /**
     * Same vararg handling as showErrorBanner: the array is kept as it is and spread into each
     * view's call.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ConfidentialityView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.showSuccessDialog(*texts)
    }

    /**
     * Follows the same order as every other method here: queue, view check, forward, afterApply.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ConfidentialityView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) = view.refreshView()
    }
}
