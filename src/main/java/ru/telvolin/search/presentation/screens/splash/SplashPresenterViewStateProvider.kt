/*
 * Gives SplashPresenter a view state: each call to getViewState builds a new SplashViewState and
 * returns it as the MvpViewState.
 */
package ru.telvolin.search.presentation.screens.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Реализация [ViewStateProvider] для [SplashPresenter],
 * который предоставляет [MvpViewState].
 */
open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SplashViewState()
    }
}
