/*
 * Logs the received error through Timber and does nothing else, so the error ends here.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Consumer
import timber.log.Timber

object PathHistoryPresenterCreateMapUpdateSubjectClosure3 :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
