/*
 * The error callback for the start chain: it logs the throwable, then asks the presenter's view
 * state to show the repeat dialog.
 */
package ru.telvolin.search.presentation.screens.splash

import timber.log.Timber

class StartErrorHandler(private val presenter: SplashPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "onStartInternal -> error")
        presenter.viewState.showRepeatDialog(e)
    }
}
