/*
 * flatMap step of the full refresh: it ignores the emitted Boolean and starts a contacts update
 * through the presenter's contacts repository. Failures there are rewrapped as
 * ContactsUpdateException, which keeps them apart from watcher-refresh failures.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class WatchersPresenterOnWatchersUpdateClosure2(private val presenter: WatchersPresenter) : Function<Boolean, ObservableSource<*>> {
    override fun apply(it: Boolean): ObservableSource<*> {
        return presenter.contacts.updateAll().onErrorResumeNext(Function { throwable ->
            Observable.error(WatchersPresenter.ContactsUpdateException(throwable))
        })
    }
}
