/*
 * Error handler for a sync stream that replaces non-fatal failures with the preset result and
 * wraps other failures so callers can tell them apart.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.IOException

import retrofit2.HttpException

import timber.log.Timber
import ru.telvolin.search.presentation.extensions.getNormalException

/** Если ошибка не критичная и можно продолжить загрузку, возвращаем результат [result]. **/
class SplashPresenterSkipNonFatalErrorsClosure2(private val result: SplashSyncResult) : Function<Throwable, Observable<SplashSyncResult>> {
    override fun apply(error: Throwable): Observable<SplashSyncResult> {
        Timber.e(error, "resumeOnInternalServerError")
        val e = error.getNormalException()
        // Any IOException, or an HTTP status from 500 to 600, counts as non-fatal; a 404, for
        // example, is wrapped and emitted as an error.
        return if (e is IOException ||
            (e is HttpException && e.code() in 500..600)) {
            Observable.just(result)
        } else
            Observable.error(SplashScreenSyncException(e))
    }
}
