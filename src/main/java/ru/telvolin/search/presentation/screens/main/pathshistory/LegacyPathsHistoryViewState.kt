package ru.telvolin.search.presentation.screens.main.pathshistory

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.Date

import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem

class `LegacyPathsHistoryView$$State` : MvpViewState<LegacyPathsHistoryView>(), LegacyPathsHistoryView {

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable,
        val messageId: Int?
    ) : ViewCommand<LegacyPathsHistoryView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(
        val errorArgs: Array<out Any?>
    ) : ViewCommand<LegacyPathsHistoryView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.showErrorBanner(*errorArgs)
        }
    }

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
        val pathMoving: Path
    ) : ViewCommand<LegacyPathsHistoryView>("onPathClick", SkipStrategy::class.java) {
        override fun apply(view: LegacyPathsHistoryView) {
            view.onPathClick(pathPosition, pathStanding, pathMoving)
        }
    }

    override fun onPathClick(pathPosition: Int, pathStanding: Path, pathMoving: Path) {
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
}
