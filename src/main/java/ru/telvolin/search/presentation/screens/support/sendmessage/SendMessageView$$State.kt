/*
 * Stands between SendMessagePresenter and its attached views: every SendMessageView call is
 * wrapped in a command object, handed to the command queue, forwarded to each attached view and
 * then reported back to the queue. The strategy class on each command decides what the queue
 * keeps: SingleStateStrategy commands replace everything queued and are replayed to a view that
 * attaches later, while SkipStrategy commands are not kept, so such a call made with no view
 * attached is lost. Each method calls beforeApply before checking for views and afterApply last,
 * in that order.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/** [MvpViewState] for [SendMessageView] */
open class `SendMessageView$$State` : MvpViewState<SendMessageView>(), SendMessageView {

    override fun showComplete() {
        val command = ShowCompleteCommand()
        // beforeApply runs before the view check so that a SingleStateStrategy command is stored
        // even when no view is attached yet.
        mViewCommands.beforeApply(command)
        // With no attached view the method returns here and afterApply is skipped; the stored
        // command is applied when a view attaches.
        if (hasNotView()) return
        // Every attached view gets the same call, since mViews can hold more than one view.
        for (view in mViews) {
            view.showComplete()
        }
        // afterApply comes last so the strategy sees the command only after all views have
        // received it.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued as a single state: a later showComplete or any other SingleStateStrategy command
     * drops this message from the queue. Null text is passed through unchanged, as the error
     * callback relies on.
     */
    override fun showErrorMessage(message: String?) {
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the validation result, so a view attaching later gets the last result
     * unless another single-state command replaced it.
     */
    override fun onSendFormValidationComplete(validationResult: SendFormValidationResult) {
        val command = OnSendFormValidationCompleteCommand(validationResult)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.onSendFormValidationComplete(validationResult)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * count is stored as given; a newer single-state call replaces the older one rather than
     * adding to it.
     */
    override fun addScreenshotToText(count: Int) {
        val command = AddScreenshotToTextCommand(count)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.addScreenshotToText(count)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, hiding the loader reaches only views attached at call time; with none
     * attached the call has no later effect.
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
     * Nullable throwable and message id go to the views as given; this overload shares its command
     * tag with the other two showErrorMessageDialog overloads but has its own command class.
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

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showNetworkErrorDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replays showComplete; with SingleStateStrategy it becomes the only queued command.
     */
    open inner class ShowCompleteCommand : ViewCommand<SendMessageView>("showComplete", SingleStateStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.showComplete()
        }
    }

    /**
     * Holds the message so a replay after a view attaches shows the same text, including null.
     */
    open inner class ShowErrorMessageCommand(val message: String?) : ViewCommand<SendMessageView>("showErrorMessage", SingleStateStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.showErrorMessage(message)
        }
    }

    open inner class OnSendFormValidationCompleteCommand(val validationResult: SendFormValidationResult) : ViewCommand<SendMessageView>("onSendFormValidationComplete", SingleStateStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.onSendFormValidationComplete(validationResult)
        }
    }

    open inner class AddScreenshotToTextCommand(val count: Int) : ViewCommand<SendMessageView>("addScreenshotToText", SingleStateStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.addScreenshotToText(count)
        }
    }

    open inner class HideProgressLoaderCommand : ViewCommand<SendMessageView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.hideProgressLoader()
        }
    }

    open inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<SendMessageView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.showErrorMessageDialog(throwable, messageId)
        }

    }

    open inner class ShowNetworkErrorDialogCommand : ViewCommand<SendMessageView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * The vararg arrives as an array, which the command keeps and spreads back into each view
     * call.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    open inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<SendMessageView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    open inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<SendMessageView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.showErrorMessageDialog(message)
    }

    /**
     * Like the other dialog overloads, nothing is kept for views that attach later.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    open inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<SendMessageView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Shown only on views attached now; since SkipStrategy keeps nothing, a view attaching later
     * does not get the loader from this call.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    open inner class ShowProgressLoaderCommand : ViewCommand<SendMessageView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.showProgressLoader()
    }

    /**
     * Same vararg handling as showErrorBanner; a success dialog requested with no view attached is
     * lost.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    open inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<SendMessageView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView is forwarded to current views only and is not queued.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    open inner class RefreshViewCommand : ViewCommand<SendMessageView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: SendMessageView) = view.refreshView()
    }
}
