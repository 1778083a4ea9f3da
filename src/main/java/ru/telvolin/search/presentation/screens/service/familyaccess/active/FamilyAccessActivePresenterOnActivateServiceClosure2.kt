/*
 * Refreshes all subscriptions after an activation, ignoring the activation's Boolean result; a
 * refresh error is logged and still reaches the presenter's onError handler.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

class FamilyAccessActivePresenterOnActivateServiceClosure2(
    private val presenter: FamilyAccessActivePresenter
) : Function<Boolean, Observable<Boolean>> {
    override fun apply(t: Boolean): Observable<Boolean> {
        return presenter.subscriptions.updatingAll(false)
            .doOnError {
                Timber.e(it, "Subscriptions update on activate Sharing failed")
            }
    }
}
