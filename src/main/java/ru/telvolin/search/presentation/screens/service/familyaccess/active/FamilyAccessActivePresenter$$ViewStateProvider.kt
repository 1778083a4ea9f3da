package ru.telvolin.search.presentation.screens.service.familyaccess.active

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FamilyAccessActivePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FamilyAccessActiveView$$State`()
    }
}
