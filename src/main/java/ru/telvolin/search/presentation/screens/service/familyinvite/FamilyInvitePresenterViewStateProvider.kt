package ru.telvolin.search.presentation.screens.service.familyinvite

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * The provider to create a new instance of [FamilyInviteViewState] object for [FamilyInvitePresenter] presenter.
 */
class FamilyInvitePresenterViewStateProvider
    : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FamilyInviteViewState()
    }
}
