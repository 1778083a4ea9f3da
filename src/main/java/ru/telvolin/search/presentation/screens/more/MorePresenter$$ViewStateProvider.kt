/*
 * Gives Moxy a new MoreView$$State for MorePresenter, which records view commands and replays them
 * to the attached view.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MorePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoreView$$State`()
    }
}
