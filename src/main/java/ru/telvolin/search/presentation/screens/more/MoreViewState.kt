/*
 * Stands between a presenter and its attached MoreView instances, turning every call into a
 * command that is both delivered and queued. Each method builds a command, lets its strategy
 * record it in the shared queue, forwards the call to every attached view, then lets the strategy
 * prune the queue. Views that attach later replay whatever the queue still holds.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `MoreView$$State` : MvpViewState<MoreView>(), MoreView {

    override fun setAvatar(avatarUrl: String?) {

        val command = SetAvatarCommand(avatarUrl)
        // beforeApply runs before the view check, so a call made while no view is attached is
        // still recorded according to the command's strategy.
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        // Returning here skips delivery and afterApply, so the command waits in the queue until a
        // view attaches, if its strategy kept it.
        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.setAvatar(avatarUrl)
        }

        // afterApply lets the strategy prune the queue after delivery, for example dropping a
        // command that must run only once.
        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun setCredentials(name: String, isPhoneVisible: Boolean, phone: String) {

        val command = SetCredentialsCommand(name, isPhoneVisible, phone)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.setCredentials(name, isPhoneVisible, phone)
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {

        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showSosErrorDialog() {

        val command = ShowSosErrorDialogCommand()
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.showSosErrorDialog()
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    /**
     * AddToEndSingle keeps only the newest avatar command, so setAvatar("a") then setAvatar(null)
     * while detached replays just setAvatar(null).
     */
    inner class SetAvatarCommand(val avatarUrl: String?) :
        ViewCommand<MoreView>("setAvatar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MoreView) {
            mvpView.setAvatar(avatarUrl)
        }
    }

    inner class SetCredentialsCommand(
        val name: String,
        val isPhoneVisible: Boolean,
        val phone: String
    ) : ViewCommand<MoreView>("setCredentials", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: MoreView) {
            mvpView.setCredentials(name, isPhoneVisible, phone)
        }
    }

    /**
     * OneExecution holds the dialog until a view receives it once, then drops it, so later
     * re-attachments do not show it again.
     */
    inner class ShowSosErrorDialogCommand :
        ViewCommand<MoreView>("showSosErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MoreView) {
            mvpView.showSosErrorDialog()
        }
    }

    /**
     * Skip keeps nothing, so an error message requested while no view is attached is lost.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<MoreView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: MoreView) {
            mvpView.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<MoreView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.hideProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<MoreView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<MoreView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<MoreView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<MoreView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showNetworkErrorDialog()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<MoreView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<MoreView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<MoreView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: MoreView) = view.refreshView()
    }
}
