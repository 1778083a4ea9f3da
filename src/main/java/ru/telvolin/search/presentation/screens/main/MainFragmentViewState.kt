/*
 * Records and forwards every MainFragmentView call made through the Moxy view-state layer, so the
 * main screen can be redrawn after it is detached and attached again. Each override wraps its
 * arguments in an inner ViewCommand, gives it to mViewCommands.beforeApply, hands the call to
 * every attached view, then calls afterApply. The strategy chosen in each command's constructor
 * decides what survives in the shared queue. Skip commands are dropped, AddToEndSingle commands
 * keep only their latest instance, and OneExecutionState commands wait until one view has run
 * them.
 */
package ru.telvolin.search.presentation.screens.main

import android.location.Location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType

/**
 * Stands between the presenter and its MainFragmentView instances, keeping mViews (the attached
 * views) and mViewCommands (the replay queue) from MvpViewState.
 */
class `MainFragmentView$$State` : MvpViewState<MainFragmentView>(), MainFragmentView {
    /**
     * Calls whose view is absent are not kept, because ShowErrorBannerCommand uses SkipStrategy. A
     * banner raised while the fragment is detached is therefore never shown.
     */
    override fun showErrorBanner(vararg errorArgs: Any?) {
        // The command holds the same vararg array that is later spread back into the view call, so
        // replay passes identical arguments.
        val command = ShowErrorBannerCommand(errorArgs)
        // beforeApply must run before the early return, since that is where the strategy puts the
        // command into the replay queue. Skipping it would leave queued-state commands unrecorded
        // while the view is away.
        mViewCommands.beforeApply(command)
        // hasNotView is true when mViews is empty. Returning here skips afterApply, so a
        // OneExecutionState command stays queued and is replayed on the next attach instead of
        // being dropped.
        if(hasNotView()) {
            return
        }
        // Every attached view receives the call, not just the most recent one.
        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }

        // afterApply runs only after a real delivery. For OneExecutionStateStrategy it removes the
        // command, so a reattached view never sees it twice.
        mViewCommands.afterApply(command)
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The show and hide loader calls are both SkipStrategy, so a reattached view gets neither. A
     * loader shown before detaching is not restored.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showRateAppItem is captured in the command so the dialog content would match the original
     * call. Under SkipStrategy, though, it is only used for views attached right now.
     */
    override fun showOfferMailToSupportDialog(showRateAppItem: Boolean) {
        val command = ShowOfferMailToSupportDialogCommand(showRateAppItem)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showOfferMailToSupportDialog(showRateAppItem)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRateAppDialog(showRateAppItem: Boolean) {
        val command = ShowRateAppDialogCommand(showRateAppItem)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showRateAppDialog(showRateAppItem)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * deviceType may be null and is passed through unchanged to each view.
     */
    override fun showLbsDialog(deviceType: DeviceType?) {
        val command = ShowLbsDialogCommand(deviceType)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showLbsDialog(deviceType)
        }

        mViewCommands.afterApply(command)
    }

    override fun showUserInviteDialog() {
        val command = ShowUserInviteDialogCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showUserInviteDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes the app's own Location model, unlike refreshMarker, which takes
     * android.location.Location. The two are not interchangeable.
     */
    override fun showLocationDescriptionDialog(location: ru.telvolin.search.data.models.location.Location) {
        val command = ShowLocationDescriptionDialogCommand(location)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showLocationDescriptionDialog(location)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The queue keeps only the latest count under AddToEndSingleStrategy. If counts 3 and then 5
     * arrive while detached, the reattached view is given 5 only.
     */
    override fun updateNotificationsButton(count: Int) {
        val command = UpdateNotificationsButtonCommand(count)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updateNotificationsButton(count)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued once under OneExecutionStateStrategy. If it is called twice while detached, both
     * copies stay queued and both run on reattach.
     */
    override fun hideInviteButton() {
        val command = HideInviteButtonCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideInviteButton()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each marker update is queued separately while no view is attached. Several location fixes
     * received during detachment are replayed in order, each with its own moving flag.
     */
    override fun refreshMarker(location: Location, moving: Boolean) {
        val command = RefreshMarkerCommand(location, moving)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.refreshMarker(location, moving)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The same flag can be queued more than once, and replay runs them in call order. So if true
     * then false were queued, the final state is false.
     */
    override fun updatingLoader(isShowLoader: Boolean) {
        val command = UpdatingLoaderCommand(isShowLoader)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updatingLoader(isShowLoader)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The smooth flag is kept with the command. It is replayed once after the start command if
     * both were queued while detached.
     */
    override fun stopRefreshAnimation(smooth: Boolean) {
        val command = StopRefreshAnimationCommand(smooth)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.stopRefreshAnimation(smooth)
        }

        mViewCommands.afterApply(command)
    }

    override fun startRefreshAnimation() {
        val command = StartRefreshAnimationCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startRefreshAnimation()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The ContactInfo reference is held in the queue until a view consumes the command, so it
     * stays reachable during detachment.
     */
    override fun startLocationRefreshTimer(user: ContactInfo) {
        val command = StartLocationRefreshTimerCommand(user)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startLocationRefreshTimer(user)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both flags travel in one command. AddToEndSingle keeps just the latest pair rather than
     * merging individual flags from separate calls.
     */
    override fun bindAddNewInfo(showAddContact: Boolean, showAddGeozone: Boolean) {
        val command = BindAddNewInfoCommand(showAddContact, showAddGeozone)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.bindAddNewInfo(showAddContact, showAddGeozone)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy means the config reaches only views attached at call time. A view attached
     * later needs the presenter to call this again.
     */
    override fun bindFeatureConfig(featureConfigState: FeatureConfigState) {
        val command = BindFeatureConfigCommand(featureConfigState)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.bindFeatureConfig(featureConfigState)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateGeoZoneNotificationsState() {
        val command = UpdateGeoZoneNotificationsStateCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updateGeoZoneNotificationsState()
        }

        mViewCommands.afterApply(command)
    }

    override fun bindContactCard(contactCard: ContactCard) {
        val command = BindContactCardCommand(contactCard)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.bindContactCard(contactCard)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest list is kept for replay. An empty list also replaces an earlier non-empty
     * one.
     */
    override fun bindFavorites(favoriteUsers: List<ContactInfo>) {
        val command = BindFavoritesCommand(favoriteUsers)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.bindFavorites(favoriteUsers)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each URL is queued under OneExecutionStateStrategy. Every URL requested while detached loads
     * in sequence on reattach.
     */
    override fun wmMapLoadUrl(url: String) {
        val command = WmMapLoadUrlCommand(url)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.wmMapLoadUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One of three showErrorMessageDialog overloads. Each uses its own command class, but all
     * share the tag "showErrorMessageDialog".
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialog1Command(message)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Either argument may be null, and both are forwarded as they are to each view.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like showErrorBanner, the vararg array is kept in the command and spread back out when
     * delivered.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * RefreshViewCommand takes no arguments, so AddToEndSingle keeps one copy of it at the end of
     * the queue. However many refreshes were requested, a reattached view refreshes once.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command replays one view method with its saved arguments. Its strategy class
     * decides how long it stays in the queue.
     */
    inner class ShowNetworkErrorDialogCommand() : ViewCommand<MainFragmentView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * texts is stored as Array<out Any?> so that apply can spread it back into the vararg call.
     */
    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<MainFragmentView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * The only command here with no arguments under AddToEndSingleStrategy.
     */
    inner class RefreshViewCommand() : ViewCommand<MainFragmentView>("refreshView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.refreshView()
        }
    }

    /**
     * The class name separates this overload from the other two error-dialog commands. With
     * AddToEndSingle removal working by command type, each overload would keep its own copy.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<MainFragmentView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowErrorMessageDialog1Command(val message: String) : ViewCommand<MainFragmentView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * Integer message-id overload. This argument is not nullable, unlike
     * ShowErrorMessageDialog2Command's messageId.
     */
    inner class ShowErrorMessageDialogCommand(val messageId: Int) : ViewCommand<MainFragmentView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * SkipStrategy commands are never stored in the queue, so this apply runs only through direct
     * delivery paths, not through state restore.
     */
    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) : ViewCommand<MainFragmentView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<MainFragmentView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowProgressLoaderCommand : ViewCommand<MainFragmentView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showProgressLoader()
        }
    }

    inner class ShowOfferMailToSupportDialogCommand(val showRateAppItem: Boolean) : ViewCommand<MainFragmentView>("showOfferMailToSupportDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showOfferMailToSupportDialog(showRateAppItem)
        }
    }

    inner class ShowRateAppDialogCommand(val showRateAppItem: Boolean) : ViewCommand<MainFragmentView>("showRateAppDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showRateAppDialog(showRateAppItem)
        }
    }

    inner class ShowLbsDialogCommand(val deviceType: DeviceType?) : ViewCommand<MainFragmentView>("showLbsDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showLbsDialog(deviceType)
        }
    }

    inner class ShowUserInviteDialogCommand : ViewCommand<MainFragmentView>("showUserInviteDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showUserInviteDialog()
        }
    }

    inner class ShowLocationDescriptionDialogCommand(val location: ru.telvolin.search.data.models.location.Location) : ViewCommand<MainFragmentView>("showLocationDescriptionDialog", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.showLocationDescriptionDialog(location)
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier UpdateNotificationsButtonCommand from the queue
     * before adding this one at the end.
     */
    inner class UpdateNotificationsButtonCommand(val count: Int) : ViewCommand<MainFragmentView>("updateNotificationsButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.updateNotificationsButton(count)
        }
    }

    /**
     * OneExecutionStateStrategy adds this to the queue in beforeApply and removes it in afterApply
     * once a view has executed it.
     */
    inner class HideInviteButtonCommand : ViewCommand<MainFragmentView>("hideInviteButton", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.hideInviteButton()
        }
    }

    /**
     * Uses the platform android.location.Location, so the fix is kept as the framework object.
     */
    inner class RefreshMarkerCommand(val location: Location, val moving: Boolean) : ViewCommand<MainFragmentView>("refreshMarker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.refreshMarker(location, moving)
        }
    }

    /**
     * Queued per call, not collapsed, so the whole show and hide sequence is replayed.
     */
    inner class UpdatingLoaderCommand(val isShowLoader: Boolean) : ViewCommand<MainFragmentView>("updatingLoader", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.updatingLoader(isShowLoader)
        }
    }

    inner class StopRefreshAnimationCommand(val smooth: Boolean) : ViewCommand<MainFragmentView>("stopRefreshAnimation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.stopRefreshAnimation(smooth)
        }
    }

    inner class StartRefreshAnimationCommand : ViewCommand<MainFragmentView>("startRefreshAnimation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.startRefreshAnimation()
        }
    }

    /**
     * The command holds onto the contact until delivery.
     */
    inner class StartLocationRefreshTimerCommand(val user: ContactInfo) : ViewCommand<MainFragmentView>("startLocationRefreshTimer", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.startLocationRefreshTimer(user)
        }
    }

    /**
     * Replaces any earlier BindAddNewInfoCommand in the queue, so only the most recent pair of
     * flags survives.
     */
    inner class BindAddNewInfoCommand(val showAddContact: Boolean, val showAddGeozone: Boolean) : ViewCommand<MainFragmentView>("bindAddNewInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.bindAddNewInfo(showAddContact, showAddGeozone)
        }
    }

    /**
     * Kept out of the queue by SkipStrategy, so unlike bindFavorites this binding is not restored.
     */
    inner class BindFeatureConfigCommand(val featureConfigState: FeatureConfigState) : ViewCommand<MainFragmentView>("bindFeatureConfig", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.bindFeatureConfig(featureConfigState)
        }
    }

    inner class UpdateGeoZoneNotificationsStateCommand : ViewCommand<MainFragmentView>("updateGeoZoneNotificationsState", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.updateGeoZoneNotificationsState()
        }
    }

    /**
     * Not restored on reattach. The ContactCard has to be sent again to a newly attached view.
     */
    inner class BindContactCardCommand(val contactCard: ContactCard) : ViewCommand<MainFragmentView>("bindContactCard", SkipStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.bindContactCard(contactCard)
        }
    }

    /**
     * Stores the list reference as given, and only the newest BindFavoritesCommand remains queued.
     */
    inner class BindFavoritesCommand(val favoriteUsers: List<ContactInfo>) : ViewCommand<MainFragmentView>("bindFavorites", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.bindFavorites(favoriteUsers)
        }
    }

    /**
     * Removed after the first view runs it, so a later attach does not reload the same URL.
     */
    inner class WmMapLoadUrlCommand(val url: String) : ViewCommand<MainFragmentView>("wmMapLoadUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainFragmentView) {
            view.wmMapLoadUrl(url)
        }
    }
}
