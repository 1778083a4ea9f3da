/*
 * Forwards each BasicView call made on GeneralPresenter's view state to the attached GeneralView
 * instances. GeneralView adds nothing of its own, so every command here comes from BasicView. Each
 * override builds a command, lets the queue see it before and after delivery, and calls every view
 * in mViews. Because every command uses SkipStrategy, the queue stores nothing, so calls made with
 * no view attached are dropped rather than replayed on a later attach.
 */
package ru.telvolin.search.presentation.screens.settings.general

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `GeneralView$$State` : MvpViewState<GeneralView>(), GeneralView {
    override fun showErrorMessageDialog(e: Throwable?, integer: Int?) {
        val command = ShowErrorMessageDialog2Command(e, integer)
        // The queue sees the command before delivery; under SkipStrategy it is not added, so there
        // is nothing to replay later.
        this.mViewCommands.beforeApply(command)

        // With no attached view the method returns at once and afterApply is never reached.
        if (hasNotView()) {
            return
        }

        // All attached views receive the call with the same possibly null arguments.
        for (view in mViews) {
            view.showErrorMessageDialog(e, integer)
        }

        this.mViewCommands.afterApply(command)

    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<GeneralView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java)
    {
        /**
         * The queue calls apply only to replay a stored command, and SkipStrategy stores none, so
         * views are reached only through the direct loop above.
         */
        override fun apply(view: GeneralView)
        {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * hideProgressLoader is dropped if no view is attached, so a loader shown earlier stays until
     * the view is told again.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<GeneralView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.hideProgressLoader()
    }

    /**
     * The vararg is kept as an array in the command and spread back into separate arguments for
     * each view.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * Spreading in apply hands each view a copy of the stored array, not the array itself.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<GeneralView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    /**
     * This command and the two other showErrorMessageDialog commands share one tag; a tag-based
     * strategy would merge them, but SkipStrategy ignores tags.
     */
    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<GeneralView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<GeneralView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<GeneralView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showNetworkErrorDialog()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<GeneralView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showProgressLoader()
    }

    /**
     * showSuccessDialog follows the same pattern as showErrorBanner, so a success message sent
     * with no view attached is lost.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<GeneralView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView has no arguments; it still goes through the queue like every other call, so a
     * strategy change here would affect only this command.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<GeneralView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: GeneralView) = view.refreshView()
    }
}
