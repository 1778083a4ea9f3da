/*
 * The result callback for the start chain: it logs each SplashSyncResult at debug level, then
 * passes it to the presenter's UI update handler.
 */
package ru.telvolin.search.presentation.screens.splash

import timber.log.Timber

class UiUpdateLogger(private val presenter: SplashPresenter) : (SplashSyncResult) -> Unit {
    override fun invoke(result: SplashSyncResult) {
        Timber.d("onStartInternal -> $result")
        presenter.handleUiUpdate(result)
    }
}
