/*
 * Gives Moxy a new ProfileView$$State each time, which holds and replays the commands sent to
 * ProfileView.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return `ProfileView$$State`()
  }
}
