/*
 * Implements FamilyInviteView by wrapping every call in a ViewCommand and passing it to each
 * attached view. Every method follows the same order: build the command, hand it to
 * mViewCommands.beforeApply, and return early if no view is attached. Otherwise it calls the
 * method on each view in mViews and then runs afterApply. All commands here use Moxy's
 * SkipStrategy, which keeps none of them in the command queue, so a call made while no view is
 * attached is dropped and never replayed on a later attach.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * A state to preserve screen view for [FamilyInvitePresenter] presenter.
 */
class FamilyInviteViewState : MvpViewState<FamilyInviteView>(), FamilyInviteView {

    /**
     * Events commands
     */
    override fun hideProgressLoader() {
        // beforeApply runs before the view check, so the queue's strategy sees the command whether
        // or not a view exists.
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // mViews may hold several views, and each one receives the call in turn.
        for (view in mViews) {
            view.hideProgressLoader()
        }

        // afterApply is reached only when a view was present, since the early return skips it.
        mViewCommands.afterApply(command)
    }

    override fun showBillingService() {
        val command = ShowBillingServiceCommand()
        mViewCommands.beforeApply(command)

        // A showBillingService made with no view attached is lost, so a fragment that attaches
        // later does not render the tariffs until the presenter calls this again.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBillingService()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        // Both nullable arguments are captured in the command so that apply can repeat the exact
        // call.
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


    /**
     * Events commands
     */
    inner class HideProgressLoaderCommand
        : ViewCommand<FamilyInviteView>("hideProgressLoader", SkipStrategy::class.java) {
        // apply forwards the same call to the given view and is the entry point the command queue
        // uses for this command.
        override fun apply(view: FamilyInviteView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowBillingServiceCommand
        : ViewCommand<FamilyInviteView>("showBillingService", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showBillingService()
        }
    }

    /**
     * The 2 suffix keeps this throwable-and-id overload's command apart from
     * ShowErrorMessageDialog1Command and ShowErrorMessageDialogCommand, which share the
     * showErrorMessageDialog tag.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?)
        : ViewCommand<FamilyInviteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowProgressLoaderCommand
        : ViewCommand<FamilyInviteView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showProgressLoader()
        }
    }

    override fun showErrorBanner(vararg texts: Any?) {
        // The vararg arrives as an array and is stored as-is in the command. It is then spread
        // again with *, so each view gets the original separate arguments rather than one nested
        // array.
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<FamilyInviteView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.showErrorBanner(*texts)
    }

    /**
     * Three showErrorMessageDialog overloads exist here, taking a string, a resource id, or a
     * throwable with an optional id, and each one has its own command class.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<FamilyInviteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<FamilyInviteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<FamilyInviteView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.showNetworkErrorDialog()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        // As with showErrorBanner, the texts array is kept in the command and spread back into
        // separate arguments.
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<FamilyInviteView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView comes from BasicView, since FamilyInviteView itself declares only
     * showBillingService, and it is forwarded unchanged in the same pattern.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<FamilyInviteView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) = view.refreshView()
    }
}
