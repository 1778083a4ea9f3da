/*
 * Serves as the flatMap step in changeSubscription, ignoring its input and switching to
 * subscriptions.updatingAll(false).
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.Observable
import io.reactivex.functions.Function

class ContactPresenterChangeSubscriptionClosure(private val presenter: ContactPresenter) : Function<Boolean, Observable<Boolean>> {

   override fun apply(t: Boolean): Observable<Boolean> = presenter.subscriptions.updatingAll(false)

}
