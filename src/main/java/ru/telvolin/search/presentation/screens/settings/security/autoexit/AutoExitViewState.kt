/*
 * Sits between AutoExitPresenter and its attached views. Every AutoExitView method, including
 * those from BasicView, becomes a command object that is announced to mViewCommands, forwarded to
 * each attached view and then marked as applied. Each command uses SkipStrategy, which in Moxy
 * keeps it out of the command queue. A call made while no view is attached is therefore dropped
 * and is not replayed when the fragment attaches again. The three showErrorMessageDialog overloads
 * each have their own command class, all sharing that one tag.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `AutoExitView$$State` : MvpViewState<AutoExitView>(), AutoExitView {
    /**
     * Every method here follows the same order. beforeApply lets the strategy handle the command,
     * hasNotView returns early when nothing is attached, and afterApply runs only after every view
     * has received the call. Example: if a save finishes while the fragment is detached, this
     * adapterRefresh returns at the early check. The checkmarks are next drawn by the fragment's
     * own adapterRefresh in onViewCreated.
     */
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator =
            mViews.iterator()
        // Each attached view is cast to AutoExitView before the call is forwarded.
        while (iterator.hasNext()) {
            val view = iterator.next() as AutoExitView
            view.adapterRefresh()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The presenter calls this on both the success and the error path of a save. It pairs with
     * showProgressLoader, which the fragment calls before the save.
     */
    override fun hideProgressLoader() {
        val command: HideProgressLoaderCommand =
            HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator =
            mViews.iterator()
        while ((iterator.hasNext())) {
            val view: AutoExitView =
                iterator.next() as AutoExitView
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both arguments are stored in the command, so apply can repeat the exact same call on a view.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator: Iterator<MvpView> = mViews.iterator()
        while ((iterator).hasNext()) {
            val view: AutoExitView = iterator.next() as AutoExitView
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class only replays one view call in apply. The string given to ViewCommand is
     * its tag, and the class given is its strategy.
     */
    inner class AdapterRefreshCommand : ViewCommand<AutoExitView>(
        "adapterRefresh",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.adapterRefresh()
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<AutoExitView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.hideProgressLoader()
        }
    }

    /**
     * The 2 in the name separates this two-argument command from the String and Int versions,
     * which share the same tag.
     */
    inner class ShowErrorMessageDialog2Command(
        @JvmField val throwable: Throwable?,
        @JvmField val messageId: Int?
    ) : ViewCommand<AutoExitView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * The vararg arrives as an array and is kept whole in the command. It is spread back with * so
     * each view gets the same separate arguments the presenter passed.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<AutoExitView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showErrorBanner(*texts)
    }

    /**
     * Overload that takes a String message. It uses the same tag as the Int and Throwable
     * overloads.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<AutoExitView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showErrorMessageDialog(message)
    }

    /**
     * Overload that takes a resource id. Its command class carries the 1 suffix to stay distinct
     * from the other two.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<AutoExitView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<AutoExitView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showNetworkErrorDialog()
    }

    /**
     * The fragment calls this just before changeAutoLogout. Like every command here, it is lost if
     * no view is attached at that moment.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<AutoExitView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showProgressLoader()
    }

    /**
     * Spreads the stored array back into separate arguments, the same way showErrorBanner does.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<AutoExitView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.showSuccessDialog(*texts)
    }

    /**
     * Forwards BasicView's argument-free refreshView, following the same before, forward and after
     * order.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<AutoExitView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: AutoExitView) = view.refreshView()
    }
}
