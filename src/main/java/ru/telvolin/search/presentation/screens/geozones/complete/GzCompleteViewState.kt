/*
 * View-state proxy for GzCompleteView. Each call is wrapped in a command, recorded in
 * mViewCommands, then forwarded to every attached view. Recording happens before the no-view
 * check, so a view that attaches later can still have the latest command replayed.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `GzCompleteView$$State`: MvpViewState<GzCompleteView>(), GzCompleteView {
    override fun setGeoZoneParams(name: String?, iconText: String?, isForAll: Boolean) {
        val viewCommand = SetGeoZoneParamsCommand(name, iconText, isForAll)
        mViewCommands.beforeApply(viewCommand)


        // With no view attached, the command is only queued, and afterApply is skipped.
        if (hasNotView()) return

        for (view in mViews) {
            view.setGeoZoneParams(name, iconText, isForAll)
        }
        mViewCommands.afterApply(viewCommand)

    }

    /**
     * AddToEndSingleStrategy keeps only the newest command with this tag. So after several calls,
     * only the last name, icon text and flag are replayed.
     */
    inner class SetGeoZoneParamsCommand constructor(val name: String?, val iconText: String?, val isForAll: Boolean) : ViewCommand<GzCompleteView>("setGeoZoneParams", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GzCompleteView) {
            view.setGeoZoneParams(name, iconText, isForAll)
        }
    }

    override fun wMapLoadUrl(url: String) {
        val viewCommand =  WMapLoadUrlCommand(url)
        mViewCommands.beforeApply(viewCommand)


        if (hasNotView()) return

        for (view in mViews) {
            view.wMapLoadUrl(url)
        }
        mViewCommands.afterApply(viewCommand)
    }
    inner class WMapLoadUrlCommand constructor(val url: String) : ViewCommand<GzCompleteView>("wMapLoadUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GzCompleteView) {
            view.wMapLoadUrl(url)
        }
    }
}
