/*
 * Sits between a presenter and the attached NotificationView instances, turning every view call
 * into a command object kept by the MvpViewState command queue. Each override follows one order:
 * build the command, pass it to beforeApply, return early when no view is attached, forward the
 * call to every attached view, then call afterApply. The strategy on each command decides whether
 * it stays in the queue for a view that attaches later. All commands here use SkipStrategy except
 * RefreshAdapterCommand, which uses AddToEndSingleStrategy.
 */
package ru.telvolin.search.presentation.screens.notifications

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications

/**
 * Implements NotificationView itself so a presenter can call it like a view; mViews and
 * mViewCommands come from MvpViewState.
 */
class `NotificationView$$State` : MvpViewState<NotificationView>(), NotificationView {

    override fun showOfferMailToSupportDialog(showRateAppItem: Boolean) {
        val showOfferMailToSupportDialogCommand =
            ShowOfferMailToSupportDialogCommand(showRateAppItem)
        // beforeApply runs before the attached-view check so the command's strategy sees every
        // call; under SkipStrategy nothing is kept, so a call made while no view is attached is
        // lost.
        mViewCommands.beforeApply(showOfferMailToSupportDialogCommand)

        // Returning here also skips afterApply, so the strategy's after-step runs only once at
        // least one view has received the call.
        if (hasNotView()) return

        // Every attached view gets the same argument, so with two views attached both would open
        // the dialog.
        for (view in mViews) {
            view.showOfferMailToSupportDialog(showRateAppItem)
        }

        // afterApply lets the strategy adjust the queue after the call has been delivered.
        mViewCommands.afterApply(showOfferMailToSupportDialogCommand)
    }

    override fun showRateAppDialog(showRateAppItem: Boolean) {
        val showRateAppDialogCommand = ShowRateAppDialogCommand(showRateAppItem)
        mViewCommands.beforeApply(showRateAppDialogCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showRateAppDialog(showRateAppItem)
        }

        mViewCommands.afterApply(showRateAppDialogCommand)
    }

    /**
     * With SkipStrategy the new filter values are not replayed to a view that attaches later; such
     * a view only sees them if the presenter calls again.
     */
    override fun refreshFields(filterNotifications: FilterNotifications, showRateAppItem: Boolean) {
        val refreshFieldsCommand = RefreshFieldsCommand(filterNotifications, showRateAppItem)
        mViewCommands.beforeApply(refreshFieldsCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.refreshFields(filterNotifications, showRateAppItem)
        }

        mViewCommands.afterApply(refreshFieldsCommand)
    }

    override fun refreshAdapter(showRateAppItem: Boolean) {
        val refreshAdapterCommand = RefreshAdapterCommand(showRateAppItem)
        // Unlike the other calls, this command stays in the queue under AddToEndSingleStrategy and
        // replaces any earlier RefreshAdapterCommand, so a late view is replayed only the latest
        // flag; calls with true and then false leave a single queued command holding false.
        mViewCommands.beforeApply(refreshAdapterCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.refreshAdapter(showRateAppItem)
        }

        mViewCommands.afterApply(refreshAdapterCommand)
    }

    override fun showErrorBanner(vararg errorArgs: Any?) {
        // The vararg arrives as an array, which the command stores and spreads back with * when
        // forwarding or replaying.
        val showErrorBannerCommand = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(showErrorBannerCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }

        mViewCommands.afterApply(showErrorBannerCommand)
    }

    /**
     * Both arguments may be null and are passed through unchanged.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val showErrorMessageDialogCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(showErrorMessageDialogCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(showErrorMessageDialogCommand)
    }

    /**
     * Each inner command holds the call's arguments and a tag equal to the view method name; apply
     * replays that call on a given view when the queue is restored.
     */
    inner class ShowOfferMailToSupportDialogCommand(val showRateAppItem: Boolean) :
        ViewCommand<NotificationView>(
            "showOfferMailToSupportDialog",
            SkipStrategy::class.java
        ) {

        override fun apply(mvpView: NotificationView) {
            mvpView.showOfferMailToSupportDialog(showRateAppItem)
        }
    }

    inner class ShowRateAppDialogCommand(val showRateAppItem: Boolean) :
        ViewCommand<NotificationView>("showRateAppDialog", SkipStrategy::class.java) {

        override fun apply(mvpView: NotificationView) {
            mvpView.showRateAppDialog(showRateAppItem)
        }
    }

    inner class RefreshFieldsCommand(
        val filter: FilterNotifications,
        val showRateAppItem: Boolean
    ) : ViewCommand<NotificationView>("refreshFields", SkipStrategy::class.java) {

        override fun apply(mvpView: NotificationView) {
            mvpView.refreshFields(filter, showRateAppItem)
        }
    }

    /**
     * The only command here declared with AddToEndSingleStrategy.
     */
    inner class RefreshAdapterCommand(val showRateAppItem: Boolean) :
        ViewCommand<NotificationView>("refreshAdapter", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: NotificationView) {
            mvpView.refreshAdapter(showRateAppItem)
        }
    }

    /**
     * Array<out Any?> matches the vararg's type, so the same arguments, nulls included, can be
     * spread back into showErrorBanner.
     */
    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<NotificationView>("showErrorBanner", SkipStrategy::class.java) {

        override fun apply(mvpView: NotificationView) {
            mvpView.showErrorBanner(*errorArgs)
        }
    }

    /**
     * Shares the showErrorMessageDialog tag with two other commands below; the three are told
     * apart by class and argument types, one class per overload.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<NotificationView>("showErrorMessageDialog", SkipStrategy::class.java) {

        override fun apply(mvpView: NotificationView) {
            mvpView.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * The BasicView overrides from here on use the same deliver-then-record order as the calls
     * above.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<NotificationView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<NotificationView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.hideProgressLoader()
        }
    }

    /**
     * String overload; its command keeps only the message text.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<NotificationView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<NotificationView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * A call with a single Int resolves to this overload, since the nullable Int? overload also
     * takes a throwable argument.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<NotificationView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<NotificationView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * Takes no arguments, so every queued instance of this command would replay identically.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<NotificationView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<NotificationView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showProgressLoader() {
        val command: ViewCommand<NotificationView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<NotificationView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showProgressLoader()
        }
    }

    /**
     * texts is handled like errorArgs in showErrorBanner: stored as the array and spread back on
     * delivery.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<NotificationView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<NotificationView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * Also SkipStrategy, so unlike refreshAdapter this call is not replayed to a view that
     * attaches later.
     */
    override fun refreshView() {
        val command: ViewCommand<NotificationView> = RefreshViewCommand()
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
     * Carries no state; apply just repeats refreshView on the given view.
     */
    inner class RefreshViewCommand : ViewCommand<NotificationView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: NotificationView) {
            view.refreshView()
        }
    }
}
