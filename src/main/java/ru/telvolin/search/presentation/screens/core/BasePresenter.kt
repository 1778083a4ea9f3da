/*
 * Base Moxy presenter that gives its subclasses an RxJava disposable container and a coroutine
 * scope. Subscriptions registered through disposeOnDetach are cleared once the last view detaches,
 * so the presenter can subscribe again when a view reattaches. On destruction the container is
 * disposed and the scope is cancelled.
 */
package ru.telvolin.search.presentation.screens.core

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BasePresenter<T : MvpView> : MvpPresenter<T>() {

    /**
     * This is cleared, not disposed, on a full detach so it stays usable. After onDestroy disposes
     * it, anything added to it is disposed at once.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Created on first use without locking. SupervisorJob keeps one failing child from cancelling
     * the others, and the work runs on the main dispatcher.
     */
    val presenterScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        CoroutineScope(
            SupervisorJob() +
                Dispatchers.Main +
                CoroutineName(javaClass.simpleName)
        )
    }

    override fun detachView(view: T) {
        super.detachView(view)

        // Disposables shall be cleared when all views detached
        if (attachedViews.isEmpty()) {
            compositeDisposable.clear()
        }
    }

    /**
     * Returns the same disposable, so the call can end a subscribe chain.
     */
    fun Disposable.disposeOnDetach(): Disposable =
        apply { compositeDisposable += this }

    /**
     * The JVM name keeps this from clashing with the extension above, which compiles to the same
     * signature.
     */
    @JvmName("disposeOnDetachOf")
    fun disposeOnDetach(d: Disposable) {
        compositeDisposable += d
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        presenterScope.cancel()
    }
}
