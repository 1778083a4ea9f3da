/*
 * Buffers and forwards SponsorsView calls through Moxy's MvpViewState, so a presenter can issue
 * commands whether or not a screen is attached. Each override wraps its arguments in a ViewCommand
 * and lets that command's strategy update the stored queue. Then, if views are attached, it calls
 * the same method on each of them and finishes with the strategy's after-step. Commands marked
 * SkipStrategy reach only the views attached at call time and are lost otherwise. The two
 * AddToEndSingleStrategy commands, bindSponsorPersons and checkBackStack, stay in the queue, so a
 * view that attaches later gets the latest of each replayed through apply.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons

/**
 * Implements SponsorsView itself, so the presenter can treat it as the view. The attached views
 * and the stored commands live in mViews and mViewCommands, which are inherited from MvpViewState.
 */
class `SponsorsView$$State` :
        MvpViewState<SponsorsView>(),
        SponsorsView {

    /**
     * Every override below follows one sequence: build the command, run the strategy's
     * beforeApply, return early when no view is attached, call each attached view directly, then
     * run afterApply.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        // beforeApply runs ahead of the hasNotView check, so a strategy that stores commands
        // records this one even while nothing is attached; SkipStrategy leaves the queue unchanged
        // here.
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        // With no views the method stops here, so afterApply is not run and a SkipStrategy command
        // is simply dropped.
        if (hasNotView()) {
            return
        }
        // Views are called directly here; the command's apply is what runs when the stored queue
        // is replayed to a view.
        for (view in mViews) {
            view.hideProgressLoader()
        }
        // Reached only after every attached view has received the call.
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * The vararg arrives as an array that is stored on the command and spread back into each view
     * call, so every view gets the same arguments in the same order.
     */
    override fun showErrorBanner(vararg errorArgs: Any?) {
        val command = ShowErrorBannerCommand(errorArgs)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * Nullable throwable and messageId pass through unchanged; a separate command class keeps this
     * overload apart from the Int-only one, although both carry the tag showErrorMessageDialog.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialogCommand(messageId)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * Its AddToEndSingleStrategy command is kept: any earlier bindSponsorPersons command is
     * removed and this one appended, so a view attached later is bound only to the latest
     * SponsorPersons.
     */
    override fun bindSponsorPersons(sponsorPersons: SponsorPersons) {
        val command = BindSponsorPersonsCommand(sponsorPersons)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.bindSponsorPersons(sponsorPersons)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * Stored like bindSponsorPersons, so repeated calls leave at most one checkBackStack waiting
     * for a view that attaches later.
     */
    override fun checkBackStack() {
        val command = CheckBackStackCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.checkBackStack()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun errorSubscriptionsUpdating() {
        val command = ErrorSubscriptionsUpdatingCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.errorSubscriptionsUpdating()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun errorUserdataUpdating() {
        val command = ErrorUserdataUpdatingCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.errorUserdataUpdating()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showCancelDependantSubscriptionDialog() {
        val command = ShowCancelDependantSubscriptionDialogCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCancelDependantSubscriptionDialog()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showHasLightSubscriptionDialog() {
        val command = ShowHasLightSubscriptionDialogCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showHasLightSubscriptionDialog()
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * Both arguments are captured in the command, but under SkipStrategy they reach only the views
     * attached when this is called.
     */
    override fun showHasSubscriptionDialog(messageResId: Int, routeToServices: Boolean) {
        val command = ShowHasSubscriptionDialogCommand(messageResId, routeToServices)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showHasSubscriptionDialog(messageResId, routeToServices)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showSponsorDialog(sponsorPerson: SponsorPerson) {
        val command = ShowSponsorDialogCommand(sponsorPerson)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showSponsorDialog(sponsorPerson)
        }
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * Command classes are inner, so each belongs to this state instance; the string given to
     * ViewCommand is the command's tag, and the class argument selects its strategy.
     */
    inner class HideProgressLoaderCommand : ViewCommand<SponsorsView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
            ViewCommand<SponsorsView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * Shares the tag showErrorMessageDialog with two other command classes; because all three use
     * SkipStrategy, none of them ever sits in the queue.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
            ViewCommand<SponsorsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowErrorMessageDialogCommand(val messageId: Int) :
            ViewCommand<SponsorsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    inner class ShowProgressLoaderCommand : ViewCommand<SponsorsView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showProgressLoader()
        }
    }

    inner class ShowSponsorDialogCommand(val sponsorPerson: SponsorPerson) :
            ViewCommand<SponsorsView>("showSponsorDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showSponsorDialog(sponsorPerson)
        }
    }

    inner class ShowHasSubscriptionDialogCommand(val messageResId: Int, val routeToServices: Boolean) :
            ViewCommand<SponsorsView>("showHasSubscriptionDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showHasSubscriptionDialog(messageResId, routeToServices)
        }
    }

    inner class ShowHasLightSubscriptionDialogCommand :
            ViewCommand<SponsorsView>("showHasLightSubscriptionDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showHasLightSubscriptionDialog()
        }
    }

    inner class ErrorUserdataUpdatingCommand :
            ViewCommand<SponsorsView>("errorUserdataUpdating", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.errorUserdataUpdating()
        }
    }

    inner class ErrorSubscriptionsUpdatingCommand :
            ViewCommand<SponsorsView>("errorSubscriptionsUpdating", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.errorSubscriptionsUpdating()
        }
    }

    inner class ShowCancelDependantSubscriptionDialogCommand :
            ViewCommand<SponsorsView>("showCancelDependantSubscriptionDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.showCancelDependantSubscriptionDialog()
        }
    }

    /**
     * Example: bindSponsorPersons(A), then checkBackStack(), then bindSponsorPersons(B) leaves the
     * queue as checkBackStack followed by bind(B). AddToEndSingleStrategy drops the older command
     * of the same kind and appends the new one at the end.
     */
    inner class CheckBackStackCommand :
            ViewCommand<SponsorsView>("checkBackStack", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.checkBackStack()
        }
    }

    /**
     * Holds the SponsorPersons reference until the queue is replayed or the command is replaced,
     * so a re-attached view is bound to the last list the presenter sent.
     */
    inner class BindSponsorPersonsCommand(val sponsorPersons: SponsorPersons) :
            ViewCommand<SponsorsView>("bindSponsorPersons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SponsorsView) {
            view.bindSponsorPersons(sponsorPersons)
        }
    }

    /**
     * Uses the shorter ViewCommands calls, which take only the command; the order of steps is the
     * same as in the overrides above.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialog3Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    /**
     * Third command class for the overloaded showErrorMessageDialog, here carrying a plain message
     * string; like the other two it is never stored.
     */
    inner class ShowErrorMessageDialog3Command(val message: String) : ViewCommand<SponsorsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) = view.showErrorMessageDialog(message)
    }

    /**
     * No arguments to capture; a network error raised while no view is attached is not shown
     * later.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<SponsorsView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) = view.showNetworkErrorDialog()
    }

    /**
     * Same vararg handling as showErrorBanner: the texts array is kept on the command and spread
     * into each view call.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<SponsorsView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) = view.showSuccessDialog(*texts)
    }

    /**
     * Also SkipStrategy, so only views attached at the moment of the call are refreshed, and a
     * view that attaches afterwards receives no refresh from this call.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<SponsorsView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: SponsorsView) = view.refreshView()
    }
}
