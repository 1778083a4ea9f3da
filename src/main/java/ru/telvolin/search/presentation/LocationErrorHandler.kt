package ru.telvolin.search.presentation

import io.reactivex.functions.Consumer
import timber.log.Timber

object LocationErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
