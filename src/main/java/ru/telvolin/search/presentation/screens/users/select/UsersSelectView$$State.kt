/*
 * Stands between the presenter and the views attached for UsersSelectView. Each method wraps its
 * call in a command and lets the command queue record it according to its strategy. It then
 * forwards the call to every attached view and reports the apply back to the queue. Commands that
 * stay queued are replayed through their apply method when a view attaches later.
 */
package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Implements UsersSelectView itself, so the presenter can call view methods whether or not a view
 * is present; mViews and mViewCommands come from MvpViewState.
 */
class `UsersSelectView$$State` : MvpViewState<UsersSelectView>(), UsersSelectView {

    /**
     * AddToEndSingleStrategy keeps only the latest refreshList command in the queue, so a
     * reattached view receives the most recent list once.
     */
    override fun refreshList(users: ArrayList<ContactInfo>, isSearch: Boolean) {
        val command = RefreshListCommand(users, isSearch)
        // The command is recorded before the view check, so a list sent while no view is attached
        // still reaches the next view.
        mViewCommands.beforeApply(command)

        // With no attached view, afterApply is skipped along with delivery.
        if (hasNotView()) return

        for (view in mViews) {
            view.refreshList(users, isSearch)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replay passes the same list instance the presenter sent.
     */
    inner class RefreshListCommand(val users: java.util.ArrayList<ContactInfo>, val isSearch: Boolean) :
        ViewCommand<UsersSelectView>("refreshList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.refreshList(users, isSearch)
        }
    }

    /**
     * SkipStrategy keeps the command out of the queue, so an error banner sent while no view is
     * attached is lost and not replayed.
     */
    override fun showErrorBanner(vararg errorArgs: Any?) {
        val command = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The vararg arguments are stored as an array and spread again on delivery.
     */
    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<UsersSelectView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * This is one of three showErrorMessageDialog overloads. Each has its own command class, but
     * all three share the same command tag.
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

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<UsersSelectView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Showing and hiding the loader both use SkipStrategy, so a view that attaches later starts
     * without any replayed loader state.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<UsersSelectView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.hideProgressLoader()
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<UsersSelectView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.showErrorMessageDialog(message)
    }

    /**
     * This is the Int overload. It carries the same tag as the other two, so the tag alone does
     * not show which overload was sent.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<UsersSelectView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * The network error, success dialog and refreshView calls follow the same pattern and reach
     * only views attached at the time of the call.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<UsersSelectView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.showNetworkErrorDialog()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<UsersSelectView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<UsersSelectView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.showSuccessDialog(*texts)
    }

    /**
     * Unlike refreshList, refreshView is not replayed.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<UsersSelectView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) = view.refreshView()
    }
}
