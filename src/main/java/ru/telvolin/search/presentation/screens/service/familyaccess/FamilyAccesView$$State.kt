/*
 * Moxy view state for the family access screen: it records updateTabs calls as commands and
 * forwards them to every attached view. Because the command uses SkipStrategy, it is not kept in
 * the command queue, so a view attached later does not get earlier tabs replayed.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.terrakok.cicerone.android.support.SupportAppScreen

class `FamilyAccesView$$State` : MvpViewState<FamilyAccesView>(), FamilyAccesView {

    override fun updateTabs(screens: Pair<SupportAppScreen, SupportAppScreen>, startPosition: Int) {
        UpdateTabsCommand(screens, startPosition).run {
            mViewCommands.beforeApply(this)
            // With no view attached, the method returns here, and afterApply is not run.
            if (hasNotView()) return
            mViews.forEach {
                it.updateTabs(screens, startPosition)
            }
            mViewCommands.afterApply(this)
        }
    }

    inner class UpdateTabsCommand(
        val screens: Pair<SupportAppScreen, SupportAppScreen>,
        val startPosition: Int
    ) : ViewCommand<FamilyAccesView>("updateTabs", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccesView) {
            view.updateTabs(screens, startPosition)
        }
    }
}
