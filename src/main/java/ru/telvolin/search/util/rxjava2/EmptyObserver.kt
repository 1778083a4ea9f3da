/*
 * Provides one stateless observer for the Observable, Single, Maybe and Completable interfaces
 * that ignores every callback.
 */
package ru.telvolin.search.util.rxjava2

import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Empty/Dummy Observer.
 */
object EmptyObserver : Observer<Any>,
    SingleObserver<Any>, MaybeObserver<Any>, CompletableObserver {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
    }

    /**
     * Errors are dropped without logging, so failures from streams subscribed with this observer
     * go unseen.
     */
    override fun onError(e: Throwable) {
    }

    override fun onSuccess(t: Any) {
    }

    override fun onComplete() {
    }
}
