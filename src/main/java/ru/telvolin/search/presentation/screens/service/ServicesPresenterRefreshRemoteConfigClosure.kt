/*
 * Coroutine body that syncs the presenter's config from the server and logs any failure instead of
 * letting it escape.
 */
package ru.telvolin.search.presentation.screens.service

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class ServicesPresenterRefreshRemoteConfigClosure(private val presenter: ServicesPresenter) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.config.syncConfigFromServer()
        } catch (e: Throwable) {
            // The original throwable is passed to SyncRemoteConfigFromServerException, and that
            // wrapper is what gets logged.
            val exception = ServicesPresenter.SyncRemoteConfigFromServerException(e)
            Timber.e(exception, "Failed to sync remote config")
        }
    }
}
