/*
 * Relays each UsersView call from the presenter to every attached view through Moxy's view state.
 * Each override wraps its arguments in a ViewCommand, lets the command's strategy see it before
 * and after delivery, and forwards the call to every view in mViews. All commands here use
 * SkipStrategy, which keeps nothing in the saved state. A call made while no view is attached is
 * therefore dropped and is not replayed when a view attaches later.
 */
package ru.telvolin.search.presentation.screens.users

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * It also implements UsersView, so the presenter can call it as if it were the view, and the
 * inherited BasicView methods are relayed in the same way.
 */
class `UsersView$$State` : MvpViewState<UsersView>(), UsersView {

    override fun changeEditMode() {
        // The command object is built even when no view is attached, because the strategy hooks
        // receive it.
        val viewCommand = ChangeEditModeCommand()
        // beforeApply runs before the attached check so a strategy could record the command even
        // with no view; with SkipStrategy it changes nothing.
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        // With no view attached, the method stops here and afterApply is never called.
        if (hasNotView()) {
            return
        }
        // Every attached view receives the call, not only the most recent one.
        for (view in mViews) {
            view.changeEditMode()
        }
        // afterApply runs only after delivery to all views, so a strategy can drop the command
        // from the state once it has been shown.
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun changeEditModeEnable(isEnabled: Boolean) {
        val viewCommand = ChangeEditModeEnableCommand(isEnabled)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.changeEditModeEnable(isEnabled)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun hideProgressLoader() {
        val viewCommand = HideProgressLoaderCommand()
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideProgressLoader()
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun refreshDevicesList(users: List<ContactInfo>) {
        val viewCommand = RefreshDevicesListCommand(users)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.refreshDevicesList(users)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun refreshUsersList(users: List<ContactInfo>) {
        val viewCommand = RefreshUsersListCommand(users)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.refreshUsersList(users)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun removeContact(user: ContactInfo) {
        val viewCommand = RemoveContactCommand(user)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.removeContact(user)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun setQueriesLine(count: Int) {
        val viewCommand = SetQueriesLineCommand(count)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setQueriesLine(count)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    /**
     * showError and showErrorMessageDialog take the same arguments but are separate commands, so
     * each reaches the view's own method.
     */
    override fun showError(throwable: Throwable?, messageId: Int?) {
        val viewCommand = ShowErrorCommand(throwable, messageId)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showError(throwable, messageId)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    /**
     * The vararg arrives as an array, and the command keeps that array. The call spreads it again
     * with *, so showErrorBanner(a, b) reaches each view as two arguments, not as one array.
     */
    override fun showErrorBanner(vararg args: Any?) {
        val viewCommand = ShowErrorBannerCommand(args)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorBanner(*args)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        // The ViewCommand tag is showErrorMessageDialog, which matches the view method that the
        // command calls.
        val viewCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    /**
     * Show and hide of the progress loader are independent skipped commands, so a view that
     * attaches after showProgressLoader was called never gets the loader shown.
     */
    override fun showProgressLoader() {
        val viewCommand = ShowProgressLoaderCommand()
        mViewCommands.getStateStrategy(viewCommand).beforeApply(mViewCommands.mState, viewCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.getStateStrategy(viewCommand).afterApply(mViewCommands.mState, viewCommand)
    }

    /**
     * Each inner command stores the call's arguments and, in apply, repeats the same call on one
     * view. The first constructor argument is the command's tag and the second is the strategy
     * class the state uses for it.
     */
    inner class ShowErrorMessageDialog2Command internal constructor(
        val throwable: Throwable?, val messageId: Int?
    ) : ViewCommand<UsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * It holds the original vararg array, so apply can spread it back into separate arguments.
     */
    inner class ShowErrorBannerCommand internal constructor(
        val errorArgs: Array<out Any?>
    ) : ViewCommand<UsersView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * Commands without arguments are fresh instances on every call, and each is passed to the
     * strategy on its own.
     */
    inner class HideProgressLoaderCommand : ViewCommand<UsersView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowProgressLoaderCommand : ViewCommand<UsersView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.showProgressLoader()
        }
    }

    inner class ShowErrorCommand internal constructor(
        val throwable: Throwable?, val messageId: Int?
    ) : ViewCommand<UsersView>("showError", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.showError(throwable, messageId)
        }
    }

    inner class ChangeEditModeEnableCommand internal constructor(
        val isEnabled: Boolean
    ) : ViewCommand<UsersView>("changeEditModeEnable", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.changeEditModeEnable(isEnabled)
        }
    }

    inner class ChangeEditModeCommand : ViewCommand<UsersView>("changeEditMode", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.changeEditMode()
        }
    }

    inner class RemoveContactCommand internal constructor(
        val user: ContactInfo
    ) : ViewCommand<UsersView>("removeContact", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.removeContact(user)
        }
    }

    inner class RefreshDevicesListCommand internal constructor(
        val users: List<ContactInfo>
    ) : ViewCommand<UsersView>("refreshDevicesList", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.refreshDevicesList(users)
        }
    }

    inner class RefreshUsersListCommand internal constructor(
        val users: List<ContactInfo>
    ) : ViewCommand<UsersView>("refreshUsersList", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.refreshUsersList(users)
        }
    }

    /**
     * The count is passed through unchanged, and the command does not check its range.
     */
    inner class SetQueriesLineCommand internal constructor(
        val count: Int
    ) : ViewCommand<UsersView>("setQueriesLine", SkipStrategy::class.java) {
        override fun apply(view: UsersView) {
            view.setQueriesLine(count)
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<UsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<UsersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<UsersView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersView) = view.showNetworkErrorDialog()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<UsersView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<UsersView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: UsersView) = view.refreshView()
    }
}
