/*
 * Implements SecurityView by wrapping each call in a ViewCommand, letting the command queue record
 * it according to its strategy, and passing the call at once to every attached view. The three
 * screen-specific calls use SingleStateStrategy. Each of them clears the queue and becomes the
 * only command replayed to a view attached later. The remaining calls here use SkipStrategy and
 * reach only the views attached when they are made. Every method keeps the same order: build the
 * command, beforeApply, return if there is no view, call each view, afterApply.
 */
package ru.telvolin.search.presentation.screens.settings.security

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Each SecurityView call made on this object is recorded as a command and also passed on to the
 * views held in mViews.
 */
class `SecurityView$$State` : MvpViewState<SecurityView>(), SecurityView {
    override fun bindSecurityChanges(isSecurityPinEnabled: Boolean, isSecurityTouchId: Boolean) {
        val command: ViewCommand<SecurityView> =
            BindSecurityChangesCommand(
                isSecurityPinEnabled,
                isSecurityTouchId
            )
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached, and a view attaching later still receives it.
        mViewCommands.beforeApply(command)
        // hasNotView is true when no view is attached; in that case afterApply is skipped as well.
        if (hasNotView()) return
        for (view in mViews) {
            view.bindSecurityChanges(isSecurityPinEnabled, isSecurityTouchId)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * Keeps both flags so the call can be replayed on a view that attaches later.
     */
    inner class BindSecurityChangesCommand(
        val isSecurityPinEnabled: Boolean,
        val isSecurityTouchId: Boolean
    ) : ViewCommand<SecurityView>(
        "bindSecurityChanges",
        SingleStateStrategy::class.java
    ) {
        /**
         * Replays the stored arguments. For example, bindSecurityChanges(true, false) followed by
         * showPinDialog(true) leaves only ShowPinDialogCommand queued, because SingleStateStrategy
         * clears the queue. A newly attached view then gets the dialog but not the switch states.
         */
        override fun apply(view: SecurityView) {
            view.bindSecurityChanges(isSecurityPinEnabled, isSecurityTouchId)
        }
    }


    /**
     * Also uses SingleStateStrategy: it replaces any queued bind or PIN dialog command and is in
     * turn replaced by the next such call.
     */
    override fun showPinNecessaryDialog() {
        val command: ViewCommand<SecurityView> =
            ShowPinNecessaryDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPinNecessaryDialog()
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowPinNecessaryDialogCommand : ViewCommand<SecurityView>(
        "showPinNecessaryDialog",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showPinNecessaryDialog()
        }
    }


    /**
     * useFingerprint travels in the command, so a replay opens the dialog in the same mode.
     */
    override fun showPinDialog(useFingerprint: Boolean) {
        val command: ViewCommand<SecurityView> =
            ShowPinDialogCommand(useFingerprint)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPinDialog(useFingerprint)
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowPinDialogCommand(val useFingerprint: Boolean) : ViewCommand<SecurityView>(
        "showPinDialog",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showPinDialog(useFingerprint)
        }
    }


    /**
     * The three showErrorMessageDialog overloads share one command tag, differ only in their
     * arguments, and each has its own command class.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<SecurityView> =
            ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * SkipStrategy leaves the queue untouched, so this error reaches only the views attached at
     * call time and is otherwise lost.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<SecurityView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }


    /**
     * The loader calls use SkipStrategy, so a view that attaches while loading is in progress is
     * not told that a loader is showing.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<SecurityView> =
            HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(command)
    }


    inner class HideProgressLoaderCommand : ViewCommand<SecurityView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.hideProgressLoader()
        }
    }


    override fun showProgressLoader() {
        val command: ViewCommand<SecurityView> =
            ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowProgressLoaderCommand : ViewCommand<SecurityView>(
        "showProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showProgressLoader()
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

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<SecurityView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<SecurityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<SecurityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<SecurityView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.showNetworkErrorDialog()
    }

    /**
     * Like the banner, the texts are kept as an array and spread on each call, and they are not
     * replayed later.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<SecurityView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView is skipped too, so an earlier call does not refresh a view that attaches
     * afterwards.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<SecurityView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: SecurityView) = view.refreshView()
    }
}
