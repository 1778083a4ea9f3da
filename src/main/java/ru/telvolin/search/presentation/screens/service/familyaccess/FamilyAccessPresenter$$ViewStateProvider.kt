/*
 * Tells Moxy to give FamilyAccessPresenter a new FamilyAccesView$$State as its view state, which
 * records updateTabs commands.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FamilyAccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
       return `FamilyAccesView$$State`()
    }
}
