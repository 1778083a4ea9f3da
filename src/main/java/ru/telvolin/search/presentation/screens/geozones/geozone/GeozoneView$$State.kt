/*
 * Implements GeozoneView as a Moxy view state that sits between the presenter and any attached
 * views. Each method wraps its arguments in a command and hands it to the command queue. It then
 * forwards the call to every attached view and lets the queue finish. The command's strategy
 * decides what the queue keeps. An AddToEndSingleStrategy command is stored and replaces an
 * earlier one of the same kind, so a view that attaches later is brought up to date. A
 * SkipStrategy command is never stored, so it is lost when no view is attached.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.ArrayList

import ru.telvolin.search.data.models.contactinfo.ContactInfo

class `GeozoneView$$State` : MvpViewState<GeozoneView>(), GeozoneView {

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        // The command is built before the view check so the queue can record it even when no view
        // is attached.
        val command: ViewCommand<GeozoneView> = BindGeoZoneNotificationsStateCommand(isGeoZoneNotificationsEnabled)
        // beforeApply lets the strategy update the stored queue; it runs before the view check so
        // AddToEndSingle commands are saved even with no view attached.
        mViewCommands.beforeApply(command)
        // With no view attached the call ends here, and afterApply is not reached; a saved command
        // is replayed on the next attach.
        if (hasNotView()) return
        mViews.forEach { it.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled) }
        mViewCommands.afterApply(command)
    }

    override fun changeBottomVisibility() {
        // Example: two calls while detached leave a single ChangeBottomVisibilityCommand queued,
        // so an attaching view receives one call, not two.
        val command: ViewCommand<GeozoneView> = ChangeBottomVisibilityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.changeBottomVisibility() }
        mViewCommands.afterApply(command)
    }

    override fun hideProgressLoader() {
        // Loader and error commands built here use SkipStrategy, so with no view attached they are
        // dropped and never replayed.
        val command: ViewCommand<GeozoneView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideProgressLoader() }
        mViewCommands.afterApply(command)
    }

    override fun refreshList(users: ArrayList<ContactInfo>) {
        val command: ViewCommand<GeozoneView> = RefreshListCommand(users)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.refreshList(users) }
        mViewCommands.afterApply(command)
    }

    override fun setSwitchEnabled(isEnabled: Boolean) {
        // Example: refreshList(a), setSwitchEnabled(false), setSwitchEnabled(true) leave the queue
        // as refreshList(a) then setSwitchEnabled(true). The older switch command is removed and
        // the new one is added at the end.
        val command: ViewCommand<GeozoneView> = SetSwitchEnabledCommand(isEnabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setSwitchEnabled(isEnabled) }
        mViewCommands.afterApply(command)
    }

    override fun showErrorBanner(vararg errorArgs: Any?) {
        // The vararg arrives as an array; the command keeps that array and spreads it again when
        // applied, so the view gets the same arguments.
        val command: ViewCommand<GeozoneView> = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showErrorBanner(*errorArgs) }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(e: Throwable?, message: Int?) {
        val command: ViewCommand<GeozoneView> = ShowErrorMessageDialog2Command(e, message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showErrorMessageDialog(e, message) }
        mViewCommands.afterApply(command)
    }

    override fun showProgressLoader() {
        val command: ViewCommand<GeozoneView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgressLoader() }
        mViewCommands.afterApply(command)
    }

    override fun updateCardView(name: String?, iconText: String, isChecked: Boolean) {
        val command: ViewCommand<GeozoneView> = UpdateCardViewCommand(name, iconText, isChecked)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.updateCardView(name, iconText, isChecked) }
        mViewCommands.afterApply(command)
    }

    override fun wMapLoadUrl(url: String) {
        val command: ViewCommand<GeozoneView> = WMapLoadUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.wMapLoadUrl(url) }
        mViewCommands.afterApply(command)
    }

    /**
     * Both nullable values are passed through unchanged; the command makes no choice between the
     * throwable and the message resource.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<GeozoneView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<GeozoneView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    inner class HideProgressLoaderCommand :
        ViewCommand<GeozoneView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowProgressLoaderCommand :
        ViewCommand<GeozoneView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showProgressLoader()
        }
    }

    inner class BindGeoZoneNotificationsStateCommand(val isGeoZoneNotificationsEnabled: Boolean) :
        ViewCommand<GeozoneView>("bindGeoZoneNotificationsState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
    }

    inner class ChangeBottomVisibilityCommand :
        ViewCommand<GeozoneView>("changeBottomVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.changeBottomVisibility()
        }
    }

    inner class SetSwitchEnabledCommand(val isEnabled:Boolean) :
        ViewCommand<GeozoneView>("setSwitchEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.setSwitchEnabled(isEnabled)
        }
    }

    inner class UpdateCardViewCommand(val name: String?, val iconText: String, val isChecked: Boolean) :
        ViewCommand<GeozoneView>("updateCardView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.updateCardView(name, iconText, isChecked)
        }
    }

    /**
     * Holds the same list object the presenter passed, not a copy, so changes made to that list
     * before a replay show up in what the view receives.
     */
    inner class RefreshListCommand(val users: ArrayList<ContactInfo>) :
        ViewCommand<GeozoneView>("refreshList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.refreshList(users)
        }
    }

    inner class WMapLoadUrlCommand(val url: String) :
        ViewCommand<GeozoneView>("wMapLoadUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.wMapLoadUrl(url)
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<GeozoneView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<GeozoneView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<GeozoneView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<GeozoneView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    override fun showNetworkErrorDialog() {
        val command: ViewCommand<GeozoneView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<GeozoneView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<GeozoneView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<GeozoneView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.showSuccessDialog(*texts)
        }
    }

    override fun refreshView() {
        val command: ViewCommand<GeozoneView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<GeozoneView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: GeozoneView) {
            view.refreshView()
        }
    }
}
