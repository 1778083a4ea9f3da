/*
 * Implements the view interface as a Moxy view state that sits between the presenter and the real
 * views. Each interface method wraps its arguments in an inner ViewCommand, passes it to
 * mViewCommands before and after delivery, and calls the same method on every attached view. Every
 * command here uses SkipStrategy, so nothing is queued for replay, and a view that attaches later
 * never receives earlier calls. When no view is attached, hasNotView() makes a method return right
 * after beforeApply, so the call is dropped.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.Date

import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem

class `LegacyPathsHistoryView$$State` : MvpViewState<LegacyPathsHistoryView>(), LegacyPathsHistoryView {

    /**
     * Command for the overload with a nullable throwable and a nullable message id; apply()
     * replays both values as stored, nulls included. It shares the tag "showErrorMessageDialog"
     * with the two other overloads' commands, so only the class tells them apart.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<LegacyPathsHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Every method in this class keeps the same order: build the command, call beforeApply, stop
     * if no view is attached, call each view directly, then call afterApply. Delivery goes
     * straight to the views, not through the command's apply().
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        // With SkipStrategy the command is not added to the stored queue, so this step leaves
        // nothing behind to replay.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply. For example, an error raised while the screen is
        // detached is lost, and the view shows nothing of it when it attaches again.
        if (hasNotView()) {
            return
        }

        // mViews may hold more than one view, and each gets the same argument objects; with two
        // attached views, both receive the same throwable instance.
        mViews.forEach {
            it.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stores the vararg as its array so that apply() can spread it back with *. Passing the array
     * without * would hand the view one argument holding the whole array.
     */
    inner class ShowErrorBannerCommand(
        val errorArgs: Array<out Any?>
    ) : ViewCommand<LegacyPathsHistoryView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    /**
     * Inside the method, args is an Array<out Any?>. An empty call stores an empty array, and the
     * view then gets showErrorBanner() with no arguments.
     */
    override fun showErrorBanner(vararg args: Any?) {
        val command = ShowErrorBannerCommand(args)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showErrorBanner(*args)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowCalendarButtonCommand(
        val showCalendar: Boolean
    ) : ViewCommand<LegacyPathsHistoryView>("showCalendarButton", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showCalendarButton(showCalendar)
        }
    }

    override fun showCalendarButton(showCalendar: Boolean) {
        val command = ShowCalendarButtonCommand(showCalendar)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showCalendarButton(showCalendar)
        }

        mViewCommands.afterApply(command)
    }

    inner class SwapPathsCommand(
        val paths: List<PathItem>
    ) : ViewCommand<LegacyPathsHistoryView>("swapPaths", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.swapPaths(paths)
        }
    }

    /**
     * The same list instance reaches every attached view. Nothing here sorts, filters or copies
     * it, so a view that keeps the list shares it with the caller.
     */
    override fun swapPaths(paths: List<PathItem>) {
        val command = SwapPathsCommand(paths)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.swapPaths(paths)
        }

        mViewCommands.afterApply(command)
    }

    inner class OnCollapseEventCommand :
        ViewCommand<LegacyPathsHistoryView>("onCollapseEvent", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.onCollapseEvent()
        }
    }

    override fun onCollapseEvent() {
        val command = OnCollapseEventCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.onCollapseEvent()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnPathClickCommand(
        val pathPosition: Int,
        val pathStanding: Path,
        val pathMoving: Path?
    ) : ViewCommand<LegacyPathsHistoryView>("onPathClick", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.onPathClick(pathPosition, pathStanding, pathMoving)
        }
    }

    /**
     * pathMoving may be null and is passed on as null. pathPosition is not range-checked here, so
     * any bounds check is up to the view.
     */
    override fun onPathClick(pathPosition: Int, pathStanding: Path, pathMoving: Path?) {
        val command = OnPathClickCommand(pathPosition, pathStanding, pathMoving)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.onPathClick(pathPosition, pathStanding, pathMoving)
        }

        mViewCommands.afterApply(command)
    }

    inner class AddEventCommand(val date: Date) :
        ViewCommand<LegacyPathsHistoryView>("addEvent", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.addEvent(date)
        }
    }

    /**
     * The Date reference is handed over as it is. Because Date is mutable, the caller and every
     * view share one object.
     */
    override fun addEvent(date: Date) {
        val command = AddEventCommand(date)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.addEvent(date)
        }

        mViewCommands.afterApply(command)
    }

    inner class CalendarRemoveAllEventsCommand :
        ViewCommand<LegacyPathsHistoryView>("calendarRemoveAllEvents", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.calendarRemoveAllEvents()
        }
    }

    override fun calendarRemoveAllEvents() {
        val command = CalendarRemoveAllEventsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.calendarRemoveAllEvents()
        }

        mViewCommands.afterApply(command)
    }

    inner class WmLoadPathUrlCommand(val url: String) :
        ViewCommand<LegacyPathsHistoryView>("wmLoadPathUrl", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.wmLoadPathUrl(url)
        }
    }

    /**
     * The url string is forwarded unchanged, with no validation or encoding in this class.
     */
    override fun wmLoadPathUrl(url: String) {
        val command = WmLoadPathUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.wmLoadPathUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The methods from here on declare the command with an explicit ViewCommand type and loop with
     * for instead of forEach. The order of steps and the skip behaviour are the same as above.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<LegacyPathsHistoryView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<LegacyPathsHistoryView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.hideProgressLoader()
        }
    }

    /**
     * Kotlin overload resolution picks the command class from the argument types. A String comes
     * here, an Int goes to ShowErrorMessageDialog1Command, and a nullable throwable with a message
     * id goes to ShowErrorMessageDialog2Command.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<LegacyPathsHistoryView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<LegacyPathsHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<LegacyPathsHistoryView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<LegacyPathsHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    override fun showNetworkErrorDialog() {
        val command: ViewCommand<LegacyPathsHistoryView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<LegacyPathsHistoryView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showProgressLoader() {
        val command: ViewCommand<LegacyPathsHistoryView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<LegacyPathsHistoryView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showProgressLoader()
        }
    }

    /**
     * successArgs is stored as an array and spread again both in the direct call and in
     * ShowSuccessDialogCommand.apply(), so the argument count is kept; two arguments passed in
     * stay two.
     */
    override fun showSuccessDialog(vararg successArgs: Any?) {
        val command: ViewCommand<LegacyPathsHistoryView> = ShowSuccessDialogCommand(successArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*successArgs)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val successArgs: Array<out Any?>) : ViewCommand<LegacyPathsHistoryView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showSuccessDialog(*successArgs)
        }
    }

    /**
     * Like the other methods, refreshView reaches only the views attached at the moment of the
     * call.
     */
    override fun refreshView() {
        val command: ViewCommand<LegacyPathsHistoryView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<LegacyPathsHistoryView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.refreshView()
        }
    }
}
