/*
 * Rx mapping step for subscription removal that drops the Boolean result and moves on to an update
 * of all subscriptions.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions

internal class ServicesPresenterRemoveSubscriptionClosure(private val subscriptions: Subscriptions) : Function<Boolean, Observable<Boolean>> {
    /**
     * The incoming value is not read, so true and false lead to the same call.
     */
    override fun apply(result: Boolean) = subscriptions.updatingAll(false)
}
