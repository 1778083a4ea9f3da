package ru.telvolin.search.presentation

import timber.log.Timber

object OnStartErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
