/*
 * Error callback for watcher deletion: it wraps the failure in DeleteWatcherException, keeping it
 * as the cause, and reports it through handleUnspecifiedError.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

internal class WatchersPresenterOnRemoveWatcherClickClosure2(private val presenter: WatchersPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.handleUnspecifiedError(WatchersPresenter.DeleteWatcherException(it))
    }
}
