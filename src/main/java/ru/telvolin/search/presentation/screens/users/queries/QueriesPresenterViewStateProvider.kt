/*
 * Gives Moxy the view state for the queries presenter, creating a new QueriesViewState on each
 * call.
 */
package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class QueriesPresenterViewStateProvider : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return QueriesViewState()
    }

}
