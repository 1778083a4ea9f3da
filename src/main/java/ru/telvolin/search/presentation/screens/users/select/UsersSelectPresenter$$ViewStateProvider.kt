/*
 * Supplies the view state that the MVP library attaches to UsersSelectPresenter, creating a new
 * UsersSelectView$$State on each call.
 */
package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `UsersSelectPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `UsersSelectView$$State`()
}
