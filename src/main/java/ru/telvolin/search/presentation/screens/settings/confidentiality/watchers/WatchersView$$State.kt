/*
 * Stands between the presenter and its views. Each view method builds a command, lets the command
 * list record it according to the command's strategy, forwards the call to every attached view,
 * then marks it applied. When no view is attached the method returns right after beforeApply, so
 * afterApply is skipped. Under Moxy, OneExecutionStateStrategy keeps a command until a view has
 * applied it once, so adapter init and refresh still reach a view that attaches later.
 * SkipStrategy records nothing, so loader and dialog calls made while detached are dropped.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers

class `WatchersView$$State` : MvpViewState<WatchersView>(), WatchersView {

    override fun initWatchersAdapter(watchers: Watchers, contacts: Contacts, users: ContactsInfo) {
        // Because run is inline, the return below exits the whole method; the init command then
        // stays queued for the next view.
        mViewCommands.run {
            val command = InitWatchersAdapterCommand(watchers, contacts, users)

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.initWatchersAdapter(watchers, contacts, users) }
            afterApply(command)
        }
    }

    /**
     * Keeps the repositories so the call can be replayed to a view that attaches later; the string
     * passed to ViewCommand is the command's tag.
     */
    inner class InitWatchersAdapterCommand(
        val watchers: Watchers,
        val contacts: Contacts,
        val users: ContactsInfo
    ) : ViewCommand<WatchersView>(
        "initWatchersAdapter",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.initWatchersAdapter(watchers, contacts, users)
        }
    }

    override fun refreshWatchersAdapter() {
        mViewCommands.run {
            val command = RefreshWatchersAdapterCommand()

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.refreshWatchersAdapter() }
            afterApply(command)
        }
    }

    /**
     * One-execution like init, so a refresh that finishes while the screen is detached is
     * delivered once on reattach.
     */
    inner class RefreshWatchersAdapterCommand : ViewCommand<WatchersView>(
        "refreshWatchersAdapter",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.refreshWatchersAdapter()
        }
    }

    override fun showWatchersUpdateErrorDialog(throwable: Throwable) {
        mViewCommands.run {
            val command = ShowWatchersUpdateErrorDialogCommand(throwable)

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.showWatchersUpdateErrorDialog(throwable) }
            afterApply(command)
        }
    }

    /**
     * Skip strategy: a refresh error that arrives while no view is attached is never shown.
     */
    inner class ShowWatchersUpdateErrorDialogCommand(val throwable: Throwable) : ViewCommand<WatchersView>(
        "showWatchersUpdateErrorDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.showWatchersUpdateErrorDialog(throwable)
        }
    }

    override fun showProgressLoader() {
        mViewCommands.run {
            val command = ShowProgressLoaderCommand()

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.showProgressLoader() }
            afterApply(command)
        }
    }

    /**
     * Show and hide loader both use SkipStrategy, so a hide issued while detached is lost rather
     * than replayed.
     */
    inner class ShowProgressLoaderCommand : ViewCommand<WatchersView>(
        "showProgressLoader",
        SkipStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.showProgressLoader()
        }
    }

    override fun hideProgressLoader() {
        mViewCommands.run {
            val command = HideProgressLoaderCommand()

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.hideProgressLoader() }
            afterApply(command)
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<WatchersView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.hideProgressLoader()
        }
    }

    /**
     * Overload taking a nullable throwable and a nullable message id; this is the one the
     * presenter's handleUnspecifiedError reaches.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        mViewCommands.run {
            val command = ShowErrorMessageDialog2Command(throwable, messageId)

            beforeApply(command)
            if (hasNotView()) return
            mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }
            afterApply(command)
        }
    }

    /**
     * Named with 2 to keep it apart from the String and Int overload commands below, which share
     * the tag "showErrorMessageDialog".
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<WatchersView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: WatchersView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Same pattern without run; the vararg array is stored in the command and spread again when
     * the command is applied.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<WatchersView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.showErrorBanner(*texts)
    }

    /**
     * String overload of the error dialog; it uses SkipStrategy like the other dialogs.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<WatchersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.showErrorMessageDialog(message)
    }

    /**
     * Int overload, taking only a message id.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<WatchersView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Network error dialog with no arguments; it is dropped when no view is attached.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<WatchersView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.showNetworkErrorDialog()
    }

    /**
     * Success dialog; its vararg texts are handled the same way as in showErrorBanner.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<WatchersView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.showSuccessDialog(*texts)
    }

    /**
     * Asks every attached view to refresh itself; it is not kept for views that attach later.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<WatchersView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: WatchersView) = view.refreshView()
    }
}
