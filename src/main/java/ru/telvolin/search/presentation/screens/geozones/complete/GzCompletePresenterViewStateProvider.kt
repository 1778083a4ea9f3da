/*
 * Hands the MVP library a new GzCompleteView state object, which queues commands for the
 * presenter's views.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GzCompletePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GzCompleteView$$State`()
    }
}
