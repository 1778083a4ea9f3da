/*
 * Logs an activation failure with Timber, then lets the error continue down the stream.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import io.reactivex.functions.Consumer
import timber.log.Timber

object FamilyAccessActivePresenterOnActivateServiceClosure : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t, "Failed to activate Sharing subscription")
    }
}
