/*
 * Ignores its Boolean input and returns presenter.subscriptions.updatingAll(false), so a stream
 * switches to that update.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import io.reactivex.Observable
import io.reactivex.functions.Function

class ProfilePresenterGeneralConfigClickClosure(private val presenter: ProfilePresenter) :
  Function<Boolean, Observable<Boolean>> {
  override fun apply(it: Boolean): Observable<Boolean> {
    return presenter.subscriptions.updatingAll(false)
  }
}
