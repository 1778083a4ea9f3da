package ru.telvolin.search.presentation.screens.service.startservices

import io.reactivex.Observable
import io.reactivex.functions.Function

class StartServicesPresenterOnActivateSubscriptionClosure<T, R>(private val presenter: StartServicesPresenter)
    : Function<Boolean, Observable<Boolean>> {
    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param t the input value
     * @return the output value
     */
    override fun apply(t: Boolean): Observable<Boolean> {
        return presenter.subscriptions.updatingAll(false)
    }
}
