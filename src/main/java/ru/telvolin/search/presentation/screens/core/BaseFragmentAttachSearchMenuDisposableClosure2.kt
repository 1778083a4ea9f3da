/*
 * Logs any Throwable it receives as an error through Timber, acting as a stateless RxJava error
 * consumer.
 */
package ru.telvolin.search.presentation.screens.core

import io.reactivex.functions.Consumer
import timber.log.Timber

object BaseFragmentAttachSearchMenuDisposableClosure2 : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
