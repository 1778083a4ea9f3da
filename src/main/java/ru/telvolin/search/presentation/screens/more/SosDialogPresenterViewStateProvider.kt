/*
 * Gives each SosDialogPresenter a new SosDialogView$$State, through which all of its view calls
 * are queued and delivered.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SosDialogPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SosDialogView$$State`()
    }
}
