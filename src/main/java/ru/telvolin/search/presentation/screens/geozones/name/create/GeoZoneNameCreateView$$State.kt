/*
 * Moxy view-state proxy for GeoZoneNameCreateView: each view call becomes a ViewCommand that goes
 * to the command queue and then to every attached view. Each method runs in the same order:
 * beforeApply, return early if no view is attached, call each view, then afterApply. The command's
 * strategy decides what survives while no view is attached. Only bindGeoZoneNotificationsState
 * uses AddToEndSingleStrategy, so a view attached later receives it again. All the other commands
 * use SkipStrategy and are dropped when no view is attached.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `GeoZoneNameCreateView$$State` :
    MvpViewState<GeoZoneNameCreateView>(),
    GeoZoneNameCreateView {
    /**
     * Pairs a throwable with a string resource id, passing both on as given, nulls included. It
     * shares the showErrorMessageDialog tag with two other commands, but SkipStrategy never stores
     * commands, so the shared tag changes nothing.
     */
    class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<GeoZoneNameCreateView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.showErrorMessageDialog(throwable, messageId)
        }
    }

    class HideProgressLoaderCommand :
        ViewCommand<GeoZoneNameCreateView>(
            "hideProgressLoader",
            SkipStrategy::class.java
        ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.hideProgressLoader()
        }
    }

    /**
     * Under AddToEndSingleStrategy, a new command removes the older command with the same tag.
     * Example: calling with true and then false leaves one queued command, false, to replay.
     */
    class BindGeoZoneNotificationsStateCommand(
        val isGeoZoneNotificationsEnabled: Boolean
    ) : ViewCommand<GeoZoneNameCreateView>(
        "bindGeoZoneNotificationsState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
    }

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        val command = BindGeoZoneNotificationsStateCommand(
            isGeoZoneNotificationsEnabled
        )
        // The command is queued before the view check, so it is kept even when the early return
        // below fires.
        mViewCommands
            .beforeApply(command)
        // With no view attached, the call ends after queueing and afterApply is not called; Moxy
        // applies the queued command when a view attaches.
        if (hasNotView()) return
        for (mView in mViews) {
            mView.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
        mViewCommands
            .afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing, so this call has no lasting effect while no view is attached.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands
            .beforeApply(command)
        if (hasNotView()) return
        for (mView in mViews) {
            mView.hideProgressLoader()
        }
        mViewCommands
            .afterApply(command)
    }

    /**
     * Takes the nullable pair; the Int and String overloads further down use their own command
     * classes.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(
            throwable,
            messageId
        )
        mViewCommands
            .beforeApply(command)
        if (hasNotView()) return
        for (mView in mViews) {
            mView.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands
            .afterApply(command)
    }

    /**
     * The vararg array is kept in the command and spread back with *, so each view gets the same
     * arguments.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowErrorBannerCommand(texts)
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
     * Declared inner, so each instance also refers to the enclosing view state; apply uses only
     * texts.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<GeoZoneNameCreateView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showErrorBanner(*texts)
        }
    }

    /**
     * Overload for a ready message string.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<GeoZoneNameCreateView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * Overload for a string resource id alone.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<GeoZoneNameCreateView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * Like the others under SkipStrategy, this is not replayed to a view attached later.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<GeoZoneNameCreateView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * Not stored, so a view attached after this call does not receive it.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<GeoZoneNameCreateView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showProgressLoader()
        }
    }

    /**
     * Passes the vararg texts the same way as showErrorBanner.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<GeoZoneNameCreateView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<GeoZoneNameCreateView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * Skipped while no view is attached, like every SkipStrategy command here.
     */
    override fun refreshView() {
        val command: ViewCommand<GeoZoneNameCreateView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<GeoZoneNameCreateView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: GeoZoneNameCreateView) {
            view.refreshView()
        }
    }
}
