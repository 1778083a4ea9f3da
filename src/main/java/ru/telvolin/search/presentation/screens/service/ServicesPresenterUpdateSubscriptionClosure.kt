/*
 * Rx mapping step for the subscription update chain that ignores the Boolean result and returns
 * subscriptions.updatingAll(false) as the next Observable.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions

internal class ServicesPresenterUpdateSubscriptionClosure(private val subscriptions: Subscriptions) : Function<Boolean, Observable<Boolean>> {
    /**
     * Same body as the first step of the removal chain.
     */
    override fun apply(res: Boolean) = subscriptions.updatingAll(false)
}
