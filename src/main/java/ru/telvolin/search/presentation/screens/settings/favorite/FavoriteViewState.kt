/*
 * Relays every FavoriteView call from the presenter to whichever views are attached, in the form
 * Moxy's view state expects. Each override wraps its arguments in a matching inner command, hands
 * it to the command queue before and after delivery, and loops over mViews in between. All
 * commands use SkipStrategy, so nothing is kept for replay. A call made while no view is attached
 * returns early and is lost, and a view that attaches later never sees it.
 */
package ru.telvolin.search.presentation.screens.settings.favorite

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `FavoriteView$$State` : MvpViewState<FavoriteView>(), FavoriteView {
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        // beforeApply runs first so the strategy can change the queue before delivery;
        // SkipStrategy leaves the queue as it is.
        this.mViewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; returning here also skips afterApply, so
        // the call then has no effect at all.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the same call, in the set's iteration order.
        for (view in mViews) {
            view.adapterRefresh()
        }

        // afterApply gives the strategy a chance to clean up after delivery; SkipStrategy does
        // nothing here either.
        this.mViewCommands.afterApply(command)

    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        this.mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        this.mViewCommands.afterApply(command)

    }

    /**
     * Both arguments may be null and are passed on unchanged; the command stores them as throwable
     * and messageId.
     */
    override fun showErrorMessageDialog(e: Throwable?, integer: Int?) {
        val command = ShowErrorMessageDialog2Command(e, integer)
        this.mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(e, integer)
        }

        this.mViewCommands.afterApply(command)

    }

    /**
     * The queue calls apply only when it replays a stored command on a newly attached view; under
     * SkipStrategy this command is never stored, so only the direct loop above reaches views.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<FavoriteView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<FavoriteView>(
        "hideProgressLoader",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.hideProgressLoader()
        }
    }

    /**
     * This is the command for the one method FavoriteView adds to BasicView; it carries no
     * arguments.
     */
    inner class AdapterRefreshCommand : ViewCommand<FavoriteView>(
        "adapterRefresh",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.adapterRefresh()
        }
    }

    /**
     * texts arrives as an array; the command keeps it, and the spread passes its items back as
     * separate arguments.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * Spreading texts in apply copies the stored array, so a view cannot alter the command's copy.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<FavoriteView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    /**
     * This command shares the tag showErrorMessageDialog with the other two overload commands;
     * SkipStrategy ignores tags, but a tag-based strategy would treat all three as one.
     */
    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<FavoriteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<FavoriteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<FavoriteView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showNetworkErrorDialog()
    }

    /**
     * If no view is attached when this runs, the loader is never shown, and a later
     * hideProgressLoader has nothing to hide.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<FavoriteView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<FavoriteView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView comes from BasicView and is separate from adapterRefresh, with its own command
     * and tag.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<FavoriteView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: FavoriteView) = view.refreshView()
    }
}
