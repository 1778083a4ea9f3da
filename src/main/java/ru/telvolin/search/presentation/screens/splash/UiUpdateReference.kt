/*
 * A callback that forwards each SplashSyncResult to the presenter's UI update handler, without
 * logging.
 */
package ru.telvolin.search.presentation.screens.splash

class UiUpdateReference(private val receiver: SplashPresenter) : (SplashSyncResult) -> Unit {
    override fun invoke(p1: SplashSyncResult) {
        receiver.handleUiUpdate(p1)
    }
}
