/*
 * Gives Moxy a new UserSettingViewState on each request, so this screen's view commands pass
 * through that class.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class UserSettingPresenterViewStateProvider : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = UserSettingViewState()
}
