/*
 * Runs as the second step of auth after the token exchange emits. It reads the Firebase
 * instance-ID token and registers the device with it. If there is no token, it emits false instead
 * of failing.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

class WebSSOPresenterAuthClosure(
        private val presenter: WebSSOPresenter
) : Function<String, Observable<Boolean>> {

    override fun apply(userHash: String): Observable<Boolean> {
        Timber.d("auth success")
        return FirebaseInstanceId.getInstance().token
                ?.let {
                    presenter.authorisation.registration(it)
                } ?: Observable.just(false)
    }
}
