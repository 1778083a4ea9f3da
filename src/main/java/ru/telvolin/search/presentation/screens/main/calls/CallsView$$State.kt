/*
 * Stands between a presenter and its CallsView instances. Every view method here wraps its
 * arguments in a ViewCommand and passes it to mViewCommands.beforeApply. If a view is attached, it
 * then forwards the call to each attached view and finally calls afterApply. All commands use
 * SkipStrategy, so in Moxy none are stored for replay, and a view that attaches later never
 * receives calls made while no view was attached.
 */
package ru.telvolin.search.presentation.screens.main.calls

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.util.Date

/**
 * Implements CallsView so a presenter's viewState can be called like a view; mViews and
 * mViewCommands come from MvpViewState.
 */
class `CallsView$$State` : MvpViewState<CallsView>(), CallsView {

    override fun refreshAdapters(filter: Date) {
        val mRefreshAdaptersCommand = RefreshAdaptersCommand(filter)
        // beforeApply runs before the attached-view check, so the command's strategy acts even
        // when no view is attached.
        mViewCommands.beforeApply(mRefreshAdaptersCommand)
        // With no view attached, the method stops here and afterApply is not called for this
        // command.
        if (hasNotView()) return
        // More than one view may be attached; each one gets the call, in mViews iteration order.
        for (member in mViews) {
            member.refreshAdapters(filter)
        }
        mViewCommands.afterApply(mRefreshAdaptersCommand)
    }

    /**
     * Captures the date so that a later apply passes the same value that was given to
     * refreshAdapters.
     */
    inner class RefreshAdaptersCommand(val date: Date) :
        ViewCommand<CallsView>("refreshAdapters", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.refreshAdapters(date)
        }
    }

    /**
     * errorArgs arrives as an array, which the command stores. Both call sites spread it back with
     * *, so each view gets the original arguments.
     */
    override fun showErrorBanner(vararg errorArgs: Any?) {
        val mShowErrorBannerCommand = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(mShowErrorBannerCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.showErrorBanner(*errorArgs)
        }
        mViewCommands.afterApply(mShowErrorBannerCommand)
    }

    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<CallsView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * One of three showErrorMessageDialog overloads. This one takes a nullable throwable and a
     * nullable message id, as CallsPresenter.refreshDate passes with
     * R.string.error_text_path_history_update.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val mShowErrorMessageDialogCommand =
            ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(mShowErrorMessageDialogCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(mShowErrorMessageDialogCommand)
    }

    /**
     * The 2 separates this class from the String and Int variants below; all three commands share
     * the tag showErrorMessageDialog.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<CallsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Takes no arguments, so the command holds no state and apply simply repeats the call.
     */
    override fun updateDateString() {
        val mUpdateDateStringCommand = UpdateDateStringCommand()
        mViewCommands.beforeApply(mUpdateDateStringCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.updateDateString()
        }
        mViewCommands.afterApply(mUpdateDateStringCommand)
    }

    inner class UpdateDateStringCommand :
        ViewCommand<CallsView>("updateDateString", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.updateDateString()
        }
    }

    /**
     * showProgressLoader and hideProgressLoader are separate commands. With SkipStrategy neither
     * is kept, so a view attaching between the two calls sees neither.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<CallsView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<CallsView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.hideProgressLoader()
        }
    }

    /**
     * String-message overload. It is told apart from the Int overload by its Kotlin signature, not
     * by the command tag.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<CallsView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<CallsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * Int overload. Unlike the two-argument overload, it has no throwable and its id is non-null.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<CallsView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<CallsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * The network error dialog carries no data, so every call builds an empty command.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<CallsView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<CallsView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showProgressLoader() {
        val command: ViewCommand<CallsView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<CallsView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showProgressLoader()
        }
    }

    /**
     * Same vararg handling as showErrorBanner: the array is captured and spread again for each
     * view.
     */
    override fun showSuccessDialog(vararg successArgs: Any?) {
        val command: ViewCommand<CallsView> = ShowSuccessDialogCommand(successArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*successArgs)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val successArgs: Array<out Any?>) : ViewCommand<CallsView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showSuccessDialog(*successArgs)
        }
    }

    /**
     * Like every method here, it reaches only the views attached at the moment of the call.
     */
    override fun refreshView() {
        val command: ViewCommand<CallsView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<CallsView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.refreshView()
        }
    }
}
