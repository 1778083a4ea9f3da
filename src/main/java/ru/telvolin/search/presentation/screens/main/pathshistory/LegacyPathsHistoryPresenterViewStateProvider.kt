/*
 * Supplies a new LegacyPathsHistoryView$$State as the view state for LegacyPathsHistoryPresenter.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LegacyPathsHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = `LegacyPathsHistoryView$$State`()
}
