/*
 * Gives Moxy a new ContactView$$State each time ContactPresenter's view state is requested.
 */
package ru.telvolin.search.presentation.screens.users.contact

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ContactPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ContactView$$State`()
}
