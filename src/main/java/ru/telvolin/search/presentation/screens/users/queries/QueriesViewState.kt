/*
 * Stands between the presenter and attached QueriesView instances. Each method wraps its call in a
 * command and lets the command strategy record it through beforeApply. If views are attached, it
 * forwards the call to every one and then calls afterApply. adapterRefresh uses
 * AddToEndSingleStrategy, so its latest call is replayed to a view that attaches later. Every
 * other command uses SkipStrategy and is kept for no view, so a call made while no view is
 * attached is lost.
 */
package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class QueriesViewState : MvpViewState<QueriesView>(), QueriesView {

    /**
     * beforeApply runs before the view check so the strategy records the command even with no
     * view. AddToEndSingle drops any earlier adapterRefresh, so a reattaching view gets it once.
     */
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.adapterRefresh() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With SkipStrategy, a hide issued while no view is attached is not kept for later.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.hideProgressLoader() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This overload, with a throwable and an optional message id, uses
     * ShowErrorMessageDialog2Command. The three showErrorMessageDialog overloads share one command
     * name but use separate command classes.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }
            mViewCommands.afterApply(command)
        }
    }

   /**
    * apply is what the strategy replays onto a view that attaches after the call.
    */
   inner class AdapterRefreshCommand : ViewCommand<QueriesView>("adapterRefresh", AddToEndSingleStrategy::class.java) {
        override fun apply(viewContainer: QueriesView) { viewContainer.adapterRefresh() }
    }

    inner class HideProgressLoaderCommand : ViewCommand<QueriesView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(viewContainer: QueriesView) { viewContainer.hideProgressLoader() }
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<QueriesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(viewContainer: QueriesView) { viewContainer.showErrorMessageDialog(throwable, messageId) }
    }

    /**
     * The varargs are stored as an array and spread again with * when forwarded, so each view gets
     * the same argument list. For example, showErrorBanner(id) stores [id] and calls
     * view.showErrorBanner(id).
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        // This early return does the same as the if-block form used above: without views, only
        // beforeApply runs.
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<QueriesView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showErrorBanner(*texts)
    }

    /**
     * Plain-text overload, with the same skip behaviour as the other error dialogs.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<QueriesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showErrorMessageDialog(message)
    }

    /**
     * Message-id-only overload, stored as ShowErrorMessageDialog1Command.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<QueriesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<QueriesView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showNetworkErrorDialog()
    }

    /**
     * Like every SkipStrategy command here, it reaches only views attached at the moment of the
     * call.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<QueriesView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showProgressLoader()
    }

    /**
     * Packs and re-spreads its varargs the same way as showErrorBanner.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<QueriesView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView goes to attached views only and is never replayed.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<QueriesView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: QueriesView) = view.refreshView()
    }
}
