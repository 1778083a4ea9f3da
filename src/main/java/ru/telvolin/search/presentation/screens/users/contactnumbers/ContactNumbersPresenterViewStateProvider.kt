/*
 * Gives Moxy a new ContactNumbersView$$State for the presenter's view each time a view state is
 * requested.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ContactNumbersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ContactNumbersView$$State`()
    }
}
