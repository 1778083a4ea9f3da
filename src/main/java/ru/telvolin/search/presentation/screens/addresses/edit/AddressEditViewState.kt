/*
 * Sits between a presenter and the attached AddressEditView instances and forwards each view call
 * to them. Every override wraps its arguments in a matching inner ViewCommand and passes it to
 * mViewCommands.beforeApply. If at least one view is attached, it then calls the same method on
 * each view in mViews and finishes with afterApply. All commands use SkipStrategy, so a call made
 * while no view is attached is dropped rather than kept for replay when a view attaches later.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

// Moxy finds the view state by the "$$State" suffix on the view's name.
class `AddressEditView$$State`: MvpViewState<AddressEditView>(), AddressEditView {

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<AddressEditView> = ShowErrorMessageDialog2Command(throwable, messageId)

        run {
            // beforeApply runs before the attached-view check, so the command queue sees every
            // command even when no view is present; under SkipStrategy it is not stored.
            mViewCommands.beforeApply(command)

            // run is inline, so this return leaves the whole method, exactly like the plain
            // returns in the other overrides.
            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.showErrorMessageDialog(throwable, messageId)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The suffix 2 keeps this class apart from the commands for the other two
     * showErrorMessageDialog overloads, which report the same method name. apply repeats the
     * captured call on one given view.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<AddressEditView>("showErrorMessageDialog",
        SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun hideProgressLoader() {
        val command: ViewCommand<AddressEditView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so with no view attached the command only passes
        // through beforeApply.
        if (hasNotView()) {
            return
        }

        // mViews may hold several views, and each one receives the same call.
        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<AddressEditView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.hideProgressLoader()
        }
    }

    /**
     * texts arrives as an array, is stored in the command and is spread back with *. For example,
     * showErrorBanner("a", 3) gives texts = ["a", 3], and each view gets showErrorBanner("a", 3).
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command: ViewCommand<AddressEditView> = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*texts)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Array<out Any?> is the type Kotlin gives a vararg of Any?, so the parameter can be stored
     * here unchanged.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<AddressEditView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showErrorBanner(*texts)
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<AddressEditView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ShowErrorMessageDialog1Command covers the Int overload, and ShowErrorMessageDialog2Command
     * covers the Throwable?/Int? one.
     */
    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<AddressEditView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<AddressEditView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<AddressEditView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * The command carries no arguments, yet each call still builds a fresh instance for the queue.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<AddressEditView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<AddressEditView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * A view that attaches after this call won't see the loader, because the skipped command is
     * never replayed; the same holds for hideProgressLoader.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<AddressEditView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<AddressEditView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showProgressLoader()
        }
    }

    /**
     * Forwards texts to each view the same way showErrorBanner does, as spread arguments.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<AddressEditView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<AddressEditView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * Reaches only views attached at the moment of the call.
     */
    override fun refreshView() {
        val command: ViewCommand<AddressEditView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<AddressEditView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.refreshView()
        }
    }
}
