/*
 * Runs five update streams taken from the presenter and folds their boolean results, together with
 * the incoming flag, into one Boolean. Every stream shares one error handler. A network or server
 * failure becomes false instead of ending the sync, while any other error fails the Single as a
 * SplashScreenSyncException.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions

import java.io.IOException

import retrofit2.HttpException

import timber.log.Timber
import ru.telvolin.search.presentation.extensions.getNormalException

/**
 * Функция запускает обновление локаций, наблюдателей, геозон,
 * правил и уведомлений и сворачивает их результаты вместе
 * с входящим [Boolean] в Single<Boolean>.
 *
 * @property presenter позволяет обращаться к публичным полям
 * презентера [ru.telvolin.search.presentation.screens.splash.SplashPresenter]
 * */
class SplashPresenterSynchronizingAsObservableClosure(private val presenter: SplashPresenter) :
    Function<Boolean, Single<Boolean>> {

    override fun apply(result: Boolean): Single<Boolean> {
        /** Если ошибка не критичная и можно продолжить загрузку, возвращаем false. **/
        val skipNonFatalErrors = Function<Throwable, Observable<Boolean>> { throwable ->
            Timber.e(throwable, "resumeOnInternalServerError")
            val rootCause = throwable.getNormalException()
            // A 503 yields false and the other streams carry on; a 401 is wrapped and fails the
            // whole Single.
            if (rootCause is IOException ||
                (rootCause is HttpException && rootCause.code() in 500..600)) {
                Observable.just(false)
            } else
                Observable.error(SplashScreenSyncException(rootCause))
        }
        // Up to 5 streams run at once and their values are ANDed, starting from result. Any false,
        // including a skipped error, gives false. If no stream emits, the result is passed through
        // unchanged.
        return Observable.fromArray(
            presenter.locations.updatingAll(false).onErrorResumeNext(skipNonFatalErrors),
            presenter.watchers.updatingAll(false).onErrorResumeNext(skipNonFatalErrors),
            presenter.geozones.updatingAll(false).onErrorResumeNext(skipNonFatalErrors),
            presenter.rules.updatingAll(false).onErrorResumeNext(skipNonFatalErrors),
            presenter.notifications.updatingAll(false).onErrorResumeNext(skipNonFatalErrors))
            .flatMap(Functions.identity<Observable<Boolean>>(), false, 5, Flowable.bufferSize())
            .reduce(result, BiFunction<Boolean, Boolean, Boolean> { b1, b2 -> b1 && b2 })
    }
}
