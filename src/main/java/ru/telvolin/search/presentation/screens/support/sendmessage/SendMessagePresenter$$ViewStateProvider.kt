/*
 * Lets the MVP library build the view state for SendMessagePresenter; each getViewState call
 * returns a new SendMessageView$$State.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState

/** [ViewStateProvider] for [SendMessagePresenter] */
open class `SendMessagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SendMessageView$$State`()
    }
}
