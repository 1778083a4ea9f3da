/*
 * Sits between a presenter and its attached DeviceCreateView screens: each call is wrapped in a
 * ViewCommand, offered to the command queue, then forwarded to every attached view. The queue's
 * strategy decides what survives. The setState command is kept so it can be replayed later, while
 * every other command here uses SkipStrategy and reaches only views attached at call time. Each
 * public method follows the same order: beforeApply, a no-view check, delivery, then afterApply.
 * Each inner command class holds the call's arguments so apply can repeat the call on a given
 * view, and the methods after the inner classes cover the calls inherited from BasicView.
 */
package ru.telvolin.search.presentation.screens.devices.create

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `DeviceCreateView$$State` : MvpViewState<DeviceCreateView>(), DeviceCreateView {

    override fun setState(state: DeviceCreateState) {
        // The command captures the state so the queue can replay it to views that attach later.
        val command = SetStateCommand(state)

        // Under AddToEndSingleStrategy this drops any earlier SetStateCommand from the queue and
        // appends this one; e.g. setState(A) then setState(B) with no view attached leaves only B,
        // which a newly attached view then receives.
        mViewCommands.beforeApply(command)

        // With no attached view the call ends here: the queued setState survives for replay, but
        // afterApply is not reached.
        if (hasNotView()) return

        // Each attached view is called directly with the same argument rather than through the
        // command object.
        mViews.forEach { it.setState(state) }

        // Lets the strategy adjust the queue after delivery; this runs only when at least one view
        // received the call.
        mViewCommands.afterApply(command)
    }

    override fun showAvatarDialog(withDelete: Boolean) {
        // Skip commands are never queued, so beforeApply leaves the queue unchanged and a dialog
        // requested while detached is not shown later.
        val command = ShowAvatarDialogCommand(withDelete)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAvatarDialog(withDelete) }

        mViewCommands.afterApply(command)
    }

    override fun showCancelDialog() {
        val command = ShowCancelDialogCommand()

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showCancelDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorMessage(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * This two-argument overload takes a nullable throwable and message id and is separate from
     * the String and Int overloads further down, each with its own command class.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }

        mViewCommands.afterApply(command)
    }

    override fun showHelpButton() {
        val command = ShowHelpButtonCommand()

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showHelpButton() }

        mViewCommands.afterApply(command)
    }

    override fun showImeiInfoDialog() {
        val command = ShowImeiInfoDialogCommand()

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showImeiInfoDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showSupportErrorMessage(message: String) {
        val command = ShowSupportErrorMessageCommand(message)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showSupportErrorMessage(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * All three showErrorMessageDialog overloads share one command tag, but with SkipStrategy none
     * of them is queued, so nothing depends on telling them apart by tag.
     */
    inner class ShowErrorMessageDialog2Command(
            val throwable: Throwable?,
            val messageId: Int?
    ) : ViewCommand<DeviceCreateView>("showErrorMessageDialog", SkipStrategy::class.java) {
        /**
         * Repeats the call on the given view with the stored arguments, passing null values
         * through unchanged.
         */
        override fun apply(view: DeviceCreateView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowHelpButtonCommand : ViewCommand<DeviceCreateView>("showHelpButton", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showHelpButton()
        }
    }

    /**
     * This is the only command in the class built with AddToEndSingleStrategy, matching the
     * annotation on setState in DeviceCreateView.
     */
    inner class SetStateCommand(
            val state: DeviceCreateState
    ) : ViewCommand<DeviceCreateView>("setState", AddToEndSingleStrategy::class.java) {
        /**
         * Invoked when the queue replays the saved state to a view that attaches after the
         * original call.
         */
        override fun apply(view: DeviceCreateView) {
            view.setState(state)
        }
    }

    inner class ShowSupportErrorMessageCommand(
            val message: String
    ) : ViewCommand<DeviceCreateView>("showSupportErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showSupportErrorMessage(message)
        }
    }

    inner class ShowErrorMessageCommand(
            val message: String
    ) : ViewCommand<DeviceCreateView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showErrorMessage(message)
        }
    }

    inner class ShowImeiInfoDialogCommand : ViewCommand<DeviceCreateView>("showImeiInfoDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showImeiInfoDialog()
        }
    }

    inner class ShowCancelDialogCommand : ViewCommand<DeviceCreateView>("showCancelDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showCancelDialog()
        }
    }

    inner class ShowAvatarDialogCommand(
            val withDelete: Boolean
    ) : ViewCommand<DeviceCreateView>("showAvatarDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) {
            view.showAvatarDialog(withDelete)
        }
    }

    /**
     * Same flow as the methods above, for the progress loader inherited from BasicView; with no
     * view attached the request is simply dropped.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<DeviceCreateView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.hideProgressLoader()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<DeviceCreateView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showProgressLoader()
    }

    /**
     * The vararg texts are stored as one array in the command and spread back into separate
     * arguments when delivered or applied; a call with no texts passes an empty array.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<DeviceCreateView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<DeviceCreateView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showErrorMessageDialog(message)
    }

    /**
     * The Int overload uses its own command class, ShowErrorMessageDialog1Command, so the stored
     * argument type matches the overload that apply must call.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<DeviceCreateView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<DeviceCreateView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showNetworkErrorDialog()
    }

    /**
     * Works like showErrorBanner: the texts array is kept in the command and spread again when
     * applied.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<DeviceCreateView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.showSuccessDialog(*texts)
    }

    /**
     * Skipped like the others, so a refresh requested while no view is attached does not happen on
     * reattach.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<DeviceCreateView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: DeviceCreateView) = view.refreshView()
    }
}
