/*
 * Logs any Throwable it receives through Timber at error level and does nothing else.
 */
package ru.telvolin.search.presentation.screens.main.calls

import io.reactivex.functions.Consumer
import timber.log.Timber

object CallsPresenterOnAfterStartClosure4 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
