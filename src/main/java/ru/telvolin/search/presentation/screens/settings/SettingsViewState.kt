/*
 * Stands between SettingsPresenter and its attached views, and implements each SettingsView method
 * the same way. It wraps the call and its arguments in a command, hands the command to
 * mViewCommands.beforeApply, and stops if no view is attached. Otherwise it calls the method
 * directly on each attached view, then calls afterApply. Every command uses SkipStrategy, so a
 * call made while no view is attached is dropped rather than queued, and a view that attaches
 * later gets no replay. The fragment requests the geo-zone flag again in each onViewCreated for
 * that reason.
 */
package ru.telvolin.search.presentation.screens.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        val command = BindGeoZoneNotificationsStateCommand(isGeoZoneNotificationsEnabled)
        // beforeApply runs even when no view is attached, so the command list sees every call. The
        // early return below also skips afterApply, so afterApply only follows calls that reached
        // views.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, message: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Captures the flag so the library can deliver the same call later through apply. The tag
     * names the SettingsView method the command stands for.
     */
    inner class BindGeoZoneNotificationsStateCommand(
        val isGeoZoneNotificationsEnabled: Boolean,
    ) : ViewCommand<SettingsView>(
        "bindGeoZoneNotificationsState",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsView) {
            view.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
    }

    /**
     * Covers the overload taking a nullable throwable and a nullable string resource id, and
     * passes both through unchanged.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<SettingsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<SettingsView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.hideProgressLoader()
    }

    /**
     * The vararg arrives as an array, which the command keeps. The spread operator turns it back
     * into separate arguments, so two values passed in reach every view as the same two arguments
     * in the same order.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<SettingsView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    /**
     * Three showErrorMessageDialog overloads share one tag but use separate command classes, so
     * each apply calls its own overload with its own argument types.
     */
    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<SettingsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<SettingsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<SettingsView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showNetworkErrorDialog()
    }

    /**
     * Like hideProgressLoader, this is dropped when no view is attached, so a view that attaches
     * during a load is not told the loader is showing.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<SettingsView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<SettingsView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.showSuccessDialog(*texts)
    }

    /**
     * Like every other method here, refreshView is skipped rather than queued when no view is
     * attached.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<SettingsView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: SettingsView) = view.refreshView()
    }
}
