/*
 * Proxy view the presenter talks to. Each PinView call becomes a command, which is offered to the
 * command queue, delivered to every attached view and then marked applied. The strategy decides
 * replay: isProgressLoaderShow keeps its latest value for views that attach later, while every
 * other command is lost if no view is attached.
 */
package ru.telvolin.search.presentation.screens.pin

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `PinView$$State` : MvpViewState<PinView>(), PinView {

    /**
     * beforeApply runs before the hasNotView check, so the command is queued according to its
     * strategy even when no view is attached. afterApply runs only after delivery.
     */
    override fun isProgressLoaderShow(isShow: Boolean) {
        val command = IsProgressLoaderShowCommand(isShow)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.isProgressLoaderShow(isShow)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Commands of this class replace one another in the queue. For example, after true and then
     * false, a reattaching view is replayed only false.
     */
    inner class IsProgressLoaderShowCommand(val show: Boolean) :
            ViewCommand<PinView>("isProgressLoaderShow", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PinView?) {
            // The queue calls this when replaying to a newly attached view, and the view must not
            // be null.
            view!!.isProgressLoaderShow(show)
        }
    }

    /**
     * Because of SkipStrategy, the dialog is never stored: with no view attached at call time, the
     * error is never shown.
     */
    override fun showErrorMessageDialog(e: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(e, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showErrorMessageDialog(e, messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both fields may be null and are passed on unchanged.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
            ViewCommand<PinView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView?) {
            view!!.showErrorMessageDialog(throwable,messageId)
        }
    }

    /**
     * Follows the same beforeApply, delivery and afterApply order, with nothing kept for replay.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<PinView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.hideProgressLoader()
    }

    /**
     * The vararg array is captured once and spread again with * for each view, so every view gets
     * the same arguments.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<PinView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showErrorBanner(*texts)
    }

    /**
     * The three showErrorMessageDialog overloads share one tag but each has its own command class.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<PinView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<PinView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Only views attached at the moment of the call see this dialog.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<PinView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showNetworkErrorDialog()
    }

    /**
     * Unlike isProgressLoaderShow, showProgressLoader and hideProgressLoader leave nothing for a
     * view that attaches later.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<PinView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showProgressLoader()
    }

    /**
     * Like the banner, the arguments travel as one array and are spread again for each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<PinView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.showSuccessDialog(*texts)
    }

    /**
     * Reaches only views attached now, so a later view is not refreshed by this call.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<PinView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: PinView) = view.refreshView()
    }
}
