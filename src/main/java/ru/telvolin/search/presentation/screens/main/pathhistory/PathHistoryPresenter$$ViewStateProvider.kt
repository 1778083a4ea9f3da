/*
 * Supplies the MVP library's view state for the presenter, returning a fresh
 * `PathHistoryView$$State` on each call.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PathHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `PathHistoryView$$State`()
}
