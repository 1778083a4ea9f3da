/*
 * Implements the path-history view interface as a recording proxy for Moxy: every overridden
 * method builds a command object, passes it to the shared queue mViewCommands, calls the same
 * method on each view in mViews, then lets the queue finish its bookkeeping. The strategy class of
 * each command decides what is kept for views that attach later. AddToEndSingle keeps only the
 * latest call of its kind, OneExecutionState keeps a call until it has been delivered once, and
 * Skip keeps nothing. Every method runs in the same order: beforeApply, an early return when no
 * view is attached, delivery, then afterApply.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.location.Location
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.util.Date
import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Views attach and detach through MvpViewState, and whatever mViewCommands still holds when a view
 * attaches is replayed to it, so the queue contents between calls are the state a recreated view
 * gets back.
 */
class `PathHistoryView$$State` : MvpViewState<PathHistoryView>(), PathHistoryView {

    override fun bindDateText(date: String) {
        val command = BindDateTextCommand(date)
        // The strategy runs before delivery. Under AddToEndSingle it drops any earlier queued
        // date-text command and appends this one, so after bindDateText("A") and then
        // bindDateText("B") with no view attached, a view that attaches later receives only "B".
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays as
        // beforeApply left it and is replayed on the next attach instead of being lost.
        if (hasNotView()) {
            return
        } else {
            // Every attached view receives the same arguments, in the iteration order of mViews.
            for (view in mViews) {
                view.bindDateText(date)
            }
        }

        // For AddToEndSingle this leaves the command queued as the latest date text. For
        // OneExecutionState commands in this class it removes the command that was just delivered.
        mViewCommands.afterApply(command)
    }

    override fun showCalendar(date: Date) {
        val command = ShowCalendarCommand(date)
        // The calendar command is appended here and removed again in afterApply when a view
        // received it. It is therefore replayed only if it was requested while no view was
        // attached, and then only once.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.showCalendar(date)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun bindPaths(paths: List<DailyTrack>, currentPosition: Int) {
        val command = BindPathsCommand(paths, currentPosition)
        // Any earlier queued paths command is replaced, so a reattached view rebuilds from the
        // newest list and position only, never from an intermediate one.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.bindPaths(paths, currentPosition)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun updateBottomNavigationButtonsVisibility(showPrevButton: Boolean, showNextButton: Boolean) {
        // Under OneExecutionState, repeated calls made while detached all stay queued. For
        // example, (false, true) followed by (true, true) replays both in order, so the view ends
        // with both buttons shown.
        val command = UpdateBottomNavigationButtonsVisibilityCommand(showPrevButton, showNextButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.updateBottomNavigationButtonsVisibility(showPrevButton, showNextButton)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun showDateOutOfRangeDialog(startDate: String, endDate: String) {
        // SkipStrategy puts nothing in the queue, so if no view is attached this dialog is not
        // shown, now or on a later attach.
        val command = ShowDateOutOfRangeDialogCommand(startDate, endDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.showDateOutOfRangeDialog(startDate, endDate)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun showCommonDataErrorDialog(throwable: Throwable) {
        val command = ShowCommonDataErrorDialogCommand(throwable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.showCommonDataErrorDialog(throwable)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun bindUser(user: ContactInfo?) {
        // A null user is queued and replayed like any other value, and it replaces the previously
        // queued user.
        val command = BindUserCommand(user)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.bindUser(user)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun updateMyMarker(newLocation: Location?) {
        // A null location is forwarded unchanged. Marker updates made while detached are each
        // replayed once, in call order.
        val command = UpdateMyMarkerCommand(newLocation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.updateMyMarker(newLocation)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun wmMapLoadUrl(url: String) {
        // Each URL load requested while detached is queued separately and replayed once, in call
        // order, when a view attaches.
        val command = WmMapLoadUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.wmMapLoadUrl(url)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun scrollHistoryToItem(pagePosition: Int, animated: Boolean) {
        // A scroll requested while detached is replayed once on attach. A scroll delivered to an
        // attached view is removed in afterApply and not repeated on later attaches.
        val command = ScrollHistoryToItemCommand(pagePosition, animated)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.scrollHistoryToItem(pagePosition, animated)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        // Three showErrorMessageDialog overloads share the tag "showErrorMessageDialog", but each
        // builds its own command class. All three use SkipStrategy, so none of them is ever
        // queued.
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.showErrorMessageDialog(throwable, messageId)
            }
        }

        mViewCommands.afterApply(command)
    }

    override fun showPathUpdateErrorDialog(throwable: Throwable, failedPosition: Int) {
        // failedPosition travels with the throwable so that the view receives both. Under
        // SkipStrategy the call is dropped when no view is attached.
        val command = ShowPathUpdateErrorDialogCommand(throwable, failedPosition)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        } else {
            for (view in mViews) {
                view.showPathUpdateErrorDialog(throwable, failedPosition)
            }
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The strategy class passed to ViewCommand is what beforeApply and afterApply consult.
     * Changing it changes whether and how this command is replayed after reattachment.
     */
    inner class UpdateMyMarkerCommand(
        val newLocation: Location?,
    ) : ViewCommand<PathHistoryView>(
        "updateMyMarker",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.updateMyMarker(newLocation)
        }
    }

    /**
     * While queued, the field of this command carries the latest date text, and apply replays it
     * to the attaching view.
     */
    inner class BindDateTextCommand(
        val date: String
    ) : ViewCommand<PathHistoryView>(
        "bindDateText",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.bindDateText(date)
        }
    }

    /**
     * The field may hold null, and apply passes it to bindUser as-is.
     */
    inner class BindUserCommand(
        val user: ContactInfo?
    ) : ViewCommand<PathHistoryView>(
        "bindUser",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.bindUser(user)
        }
    }

    inner class ShowCalendarCommand(
        val date: Date
    ) : ViewCommand<PathHistoryView>(
        "showCalendar",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.showCalendar(date)
        }
    }

    /**
     * Field names differ from the interface parameters, but apply passes them in the same order:
     * history as paths and position as currentPosition.
     */
    inner class BindPathsCommand(
        val history: List<DailyTrack>,
        val position: Int
    ) : ViewCommand<PathHistoryView>(
        "bindPaths",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.bindPaths(history, position)
        }
    }

    /**
     * The URL string is held until the command is delivered once. It is then removed by the
     * OneExecutionState strategy in afterApply.
     */
    inner class WmMapLoadUrlCommand(val url: String) : ViewCommand<PathHistoryView>(
        "wmMapLoadUrl",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.wmMapLoadUrl(url)
        }
    }

    /**
     * newItem maps to pagePosition and smoothScroll to animated in apply.
     */
    inner class ScrollHistoryToItemCommand(
        val newItem: Int,
        val smoothScroll: Boolean,
    ) : ViewCommand<PathHistoryView>(
        "scrollHistoryToItem",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.scrollHistoryToItem(newItem, smoothScroll)
        }
    }

    /**
     * showPrev and showNext map in order to showPrevButton and showNextButton.
     */
    inner class UpdateBottomNavigationButtonsVisibilityCommand(
        val showPrev: Boolean,
        val showNext: Boolean,
    ) : ViewCommand<PathHistoryView>(
        "updateBottomNavigationButtonsVisibility",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.updateBottomNavigationButtonsVisibility(showPrev, showNext)
        }
    }

    /**
     * Because the strategy is Skip, an instance of this command exists only for the duration of
     * the call that built it.
     */
    inner class ShowDateOutOfRangeDialogCommand(
        val startDate: String,
        val endDate: String,
    ) : ViewCommand<PathHistoryView>(
        "showDateOutOfRangeDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.showDateOutOfRangeDialog(startDate, endDate)
        }
    }

    inner class ShowCommonDataErrorDialogCommand(
        val throwable: Throwable,
    ) : ViewCommand<PathHistoryView>(
        "showCommonDataErrorDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.showCommonDataErrorDialog(throwable)
        }
    }

    inner class ShowPathUpdateErrorDialogCommand(
        val throwable: Throwable,
        val failedPosition: Int,
    ) : ViewCommand<PathHistoryView>(
        "showPathUpdateErrorDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.showPathUpdateErrorDialog(throwable, failedPosition)
        }
    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?,
    ) : ViewCommand<PathHistoryView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PathHistoryView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Both loader commands use SkipStrategy, so a view that attaches after a show or hide call
     * receives neither call.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<PathHistoryView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<PathHistoryView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.hideProgressLoader()
        }
    }

    override fun showErrorBanner(vararg texts: Any?) {
        // The vararg arrives as an array, and the command stores that array.
        val command: ViewCommand<PathHistoryView> = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            // The spread operator passes the array elements back as separate arguments, so each
            // view receives the same argument list the caller gave.
            view.showErrorBanner(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<PathHistoryView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showErrorBanner(*texts)
        }
    }

    override fun showErrorMessageDialog(message: String) {
        // Unlike the Int overload, this overload carries a ready message string.
        val command: ViewCommand<PathHistoryView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<PathHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        // The resource id is passed through unchanged. Resolving it is left to the view.
        val command: ViewCommand<PathHistoryView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<PathHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    override fun showNetworkErrorDialog() {
        // The command has no arguments, and SkipStrategy means a network error raised while no
        // view is attached is not shown later.
        val command: ViewCommand<PathHistoryView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<PathHistoryView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showProgressLoader() {
        val command: ViewCommand<PathHistoryView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<PathHistoryView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showProgressLoader()
        }
    }

    override fun showSuccessDialog(vararg successArgs: Any?) {
        // The same array-then-spread handling as showErrorBanner applies, so the success arguments
        // reach each view unchanged.
        val command: ViewCommand<PathHistoryView> = ShowSuccessDialogCommand(successArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*successArgs)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val successArgs: Array<out Any?>) : ViewCommand<PathHistoryView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.showSuccessDialog(*successArgs)
        }
    }

    override fun refreshView() {
        // A refresh requested while no view is attached is dropped, not replayed.
        val command: ViewCommand<PathHistoryView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply only forwards the call. Under SkipStrategy it is not reached through a queue replay.
     */
    inner class RefreshViewCommand : ViewCommand<PathHistoryView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: PathHistoryView) {
            view.refreshView()
        }
    }
}
