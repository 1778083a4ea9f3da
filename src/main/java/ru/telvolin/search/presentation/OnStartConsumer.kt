package ru.telvolin.search.presentation

class OnStartConsumer(private val presenter: MainPresenter) : (Boolean) -> Unit {
    override fun invoke(updated: Boolean) {
        presenter.viewState.onRefreshBages()
    }
}
