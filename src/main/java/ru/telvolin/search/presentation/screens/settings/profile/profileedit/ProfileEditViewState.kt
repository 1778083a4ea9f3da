/*
 * Wraps every ProfileEditView call in a ViewCommand, records it in the inherited command queue,
 * and forwards the call to every attached view. What the queue does depends on the strategy class
 * each command carries. OneExecutionStateStrategy keeps the command until it has run once, so a
 * call made while no view is attached is replayed on the next attach. SkipStrategy stores nothing,
 * so such a call is lost. The inner command classes hold the call's arguments so that apply can
 * repeat the exact call on a view. Every override follows the same order: beforeApply, view check,
 * dispatch, afterApply.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * The presenter calls this object as its ProfileEditView. mViews and mViewCommands are inherited
 * from MvpViewState and shared by every method below.
 */
class `ProfileEditView$$State`() : MvpViewState<ProfileEditView>(), ProfileEditView {
    /**
     * Example: the presenter asks for the avatar dialog with hideDeleteOption = true while the
     * screen is detached. The command is queued and hasNotView() ends the method. On the next
     * attach, the command's apply shows the dialog once with true.
     */
    override fun showChangeAvatarDialog(hideDeleteOption: Boolean) {
        val command: ViewCommand<ProfileEditView> = ShowChangeAvatarDialogCommand(hideDeleteOption)
        // beforeApply must run before the view check because it is the only step that records the
        // command; skipping it would lose calls made while no view is attached.
        this.mViewCommands.beforeApply(command)
        // hasNotView() is true when no view is attached. Returning here means afterApply is never
        // reached, so the command stays queued for replay.
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        // Every attached view receives the call, in the iteration order of mViews; with several
        // views attached, each shows its own dialog.
        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showChangeAvatarDialog(hideDeleteOption)
        }

        // afterApply runs only after all views have received the call. For a one-execution command
        // it removes the queued copy, so a later attach does not show the dialog again.
        this.mViewCommands.afterApply(command)
    }

    override fun showProfileEditErrorDialog() {
        val command: ViewCommand<ProfileEditView> = ShowProfileEditErrorDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showProfileEditErrorDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showUpdateContactErrorDialog() {
        val command: ViewCommand<ProfileEditView> = ShowUpdateContactErrorDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showUpdateContactErrorDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showCancelDialog() {
        val command: ViewCommand<ProfileEditView> = ShowCancelDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showCancelDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showUpdateDataErrorDialog() {
        val command: ViewCommand<ProfileEditView> = ShowUpdateDataErrorDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showUpdateDataErrorDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showUpdateGlobalDataErrorDialog() {
        val command: ViewCommand<ProfileEditView> = ShowUpdateGlobalDataErrorDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showUpdateGlobalDataErrorDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Each call creates a new command instance, so two calls made while detached queue two
     * entries, and both notifications appear after the attach.
     */
    override fun notifyNothingIsChanged() {
        val command: ViewCommand<ProfileEditView> = NotifyNothingIsChangedCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.notifyNothingIsChanged()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showMaxNameLengthExceededDialog() {
        val command: ViewCommand<ProfileEditView> = ShowMaxNameLengthExceededDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showMaxNameLengthExceededDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showEmptyNameDialog() {
        val command: ViewCommand<ProfileEditView> = ShowEmptyNameDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showEmptyNameDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showDisconnectErrorDialog() {
        val command: ViewCommand<ProfileEditView> = ShowDisconnectErrorDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showDisconnectErrorDialog()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * The message is captured in the command, so a replay shows the text from this call, not from
     * any later one.
     */
    override fun showResponseMessageErrorDialog(message: String) {
        val command: ViewCommand<ProfileEditView> = ShowResponseMessageErrorDialogCommand(message)
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showResponseMessageErrorDialog(message)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * No avatar data travels with this command; a replay only switches visibility, and the image
     * comes from whatever bindPerson delivered.
     */
    override fun setAvatarVisible() {
        val command: ViewCommand<ProfileEditView> = SetAvatarVisibleCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.setAvatarVisible()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * If this is sent while detached, the keyboard is hidden right after the next attach, because
     * the command is kept until it runs once.
     */
    override fun hideKeyboard() {
        val command: ViewCommand<ProfileEditView> = HideKeyboardCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.hideKeyboard()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * bindPerson uses the one-execution strategy too, so the profile data reaches views once. A
     * view that attaches after the command has run gets nothing from this state until bindPerson
     * is called again.
     */
    override fun bindPerson(avatar: String?, ownerName: String?, ownerMsisdn: String?) {
        val command: ViewCommand<ProfileEditView> = BindPersonCommand(avatar, ownerName, ownerMsisdn)
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.bindPerson(avatar, ownerName, ownerMsisdn)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * showProgressLoader, hideProgressLoader and showErrorMessageDialog come to ProfileEditView
     * from BasicView. Their commands use SkipStrategy, so with no view attached beforeApply stores
     * nothing, and the early return drops the call.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<ProfileEditView> = ShowProgressLoaderCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showProgressLoader()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Neither loader command is queued, so a hide sent while detached is never replayed to a view
     * that attaches later.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<ProfileEditView> = HideProgressLoaderCommand()
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.hideProgressLoader()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * messageId may be null and is passed through unchanged; handling of the null case is left to
     * the view's own implementation.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<ProfileEditView> = ShowErrorMessageDialog2Command(throwable, messageId)
        this.mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        val iterator: Iterator<ProfileEditView> = this.mViews.iterator()

        while (iterator.hasNext()) {
            val view = iterator.next()
            view.showErrorMessageDialog(throwable, messageId)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Stores hideDeleteOption so that apply can repeat the exact call during replay. The tag
     * string equals the interface method name.
     */
    inner class ShowChangeAvatarDialogCommand(
            val hideDeleteOption: Boolean
    ) : ViewCommand<ProfileEditView>("showChangeAvatarDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showChangeAvatarDialog(hideDeleteOption)
        }
    }

    /**
     * Commands without arguments carry only their tag and strategy class; apply simply calls the
     * matching view method.
     */
    inner class ShowProfileEditErrorDialogCommand : ViewCommand<ProfileEditView>("showProfileEditErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showProfileEditErrorDialog()
        }
    }

    inner class ShowUpdateContactErrorDialogCommand : ViewCommand<ProfileEditView>("showUpdateContactErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showUpdateContactErrorDialog()
        }
    }

    inner class ShowCancelDialogCommand : ViewCommand<ProfileEditView>("showCancelDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showCancelDialog()
        }
    }

    inner class ShowUpdateDataErrorDialogCommand : ViewCommand<ProfileEditView>("showUpdateDataErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showUpdateDataErrorDialog()
        }
    }

    inner class ShowUpdateGlobalDataErrorDialogCommand : ViewCommand<ProfileEditView>("showUpdateGlobalDataErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showUpdateGlobalDataErrorDialog()
        }
    }

    inner class NotifyNothingIsChangedCommand : ViewCommand<ProfileEditView>("notifyNothingIsChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.notifyNothingIsChanged()
        }
    }

    inner class ShowMaxNameLengthExceededDialogCommand : ViewCommand<ProfileEditView>("showMaxNameLengthExceededDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMaxNameLengthExceededDialog()
        }
    }

    inner class ShowEmptyNameDialogCommand : ViewCommand<ProfileEditView>("showEmptyNameDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showEmptyNameDialog()
        }
    }

    inner class ShowDisconnectErrorDialogCommand : ViewCommand<ProfileEditView>("showDisconnectErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showDisconnectErrorDialog()
        }
    }

    /**
     * Keeps the message for replay and passes an empty string on as it is.
     */
    inner class ShowResponseMessageErrorDialogCommand(
            val message: String
    ) : ViewCommand<ProfileEditView>("showResponseMessageErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showResponseMessageErrorDialog(message)
        }
    }

    inner class SetAvatarVisibleCommand : ViewCommand<ProfileEditView>("setAvatarVisible", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.setAvatarVisible()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ProfileEditView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.hideKeyboard()
        }
    }

    /**
     * All three strings are stored in the order bindPerson takes them. apply must keep that order:
     * every parameter has the same type, so a swap would still compile.
     */
    inner class BindPersonCommand(
            val avatar: String?,
            val ownerName: String?,
            val ownerMsisdn: String?
    ) : ViewCommand<ProfileEditView>("bindPerson", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.bindPerson(avatar, ownerName, ownerMsisdn)
        }
    }

    /**
     * Unlike the interface's own methods, this command uses SkipStrategy, so the view gets the
     * loader only if it is attached when showProgressLoader is called.
     */
    inner class ShowProgressLoaderCommand : ViewCommand<ProfileEditView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showProgressLoader()
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<ProfileEditView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.hideProgressLoader()
        }
    }

    /**
     * Captures the throwable and the nullable messageId. Its tag is showErrorMessageDialog, which
     * matches the view method it calls.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<ProfileEditView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ProfileEditView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ProfileEditView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ProfileEditView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ProfileEditView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.showNetworkErrorDialog()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ProfileEditView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ProfileEditView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditView) = view.refreshView()
    }
}
