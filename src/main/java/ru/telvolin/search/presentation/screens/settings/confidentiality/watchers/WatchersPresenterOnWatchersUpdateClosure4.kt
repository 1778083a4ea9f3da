/*
 * Error callback for the full refresh: it logs the error, hides the loader and shows the
 * refresh-specific dialog rather than the generic one used by handleUnspecifiedError.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import timber.log.Timber

internal class WatchersPresenterOnWatchersUpdateClosure4(private val presenter: WatchersPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showWatchersUpdateErrorDialog(it)
    }
}
