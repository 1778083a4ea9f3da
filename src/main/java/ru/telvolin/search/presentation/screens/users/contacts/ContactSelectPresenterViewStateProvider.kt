/*
 * Gives the Moxy framework a fresh ContactSelectView$$State as this presenter's view state.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ContactSelectPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ContactSelectView$$State`()
}
