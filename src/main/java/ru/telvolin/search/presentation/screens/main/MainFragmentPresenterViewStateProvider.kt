/*
 * Supplies a new MainFragmentView view state object each time the MVP library asks this provider
 * for one.
 */
package ru.telvolin.search.presentation.screens.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MainFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MainFragmentView$$State`()
}
