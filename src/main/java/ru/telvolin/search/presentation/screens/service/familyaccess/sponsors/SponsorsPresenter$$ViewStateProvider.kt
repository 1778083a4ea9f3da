/*
 * Gives Moxy a new SponsorsView$$State for SponsorsPresenter, so view commands go through that
 * state object instead of straight to the view.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `SponsorsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `SponsorsView$$State`()
}
