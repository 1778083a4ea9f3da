/*
 * Coroutine body that clears all cached config tables through the presenter's config and logs any
 * failure instead of rethrowing it.
 */
package ru.telvolin.search.presentation.screens.service

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class ServicesPresenterClearCachedConfigClosure(private val presenter: ServicesPresenter) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Catching Throwable keeps an exception from clearAll from propagating out of this
        // coroutine body.
        try {
            presenter.config.clearAll()
        } catch (e: Throwable) {
            val exception = ServicesPresenter.ClearCachedConfigException(e)
            Timber.e(exception, "Failed to clear config tables")
        }
    }
}
