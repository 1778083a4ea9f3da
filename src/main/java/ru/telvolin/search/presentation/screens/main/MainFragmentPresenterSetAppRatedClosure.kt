package ru.telvolin.search.presentation.screens.main

import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppState

internal class MainFragmentPresenterSetAppRatedClosure(private val presenter: MainFragmentPresenter) :
    (RateAppState) -> Unit {
    override fun invoke(state: RateAppState) {
        presenter.localData.appRated = state.isAppRated
    }
}
