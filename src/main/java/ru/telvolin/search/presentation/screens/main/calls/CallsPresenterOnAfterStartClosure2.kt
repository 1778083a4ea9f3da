/*
 * Turns an error into a failure pair (false, error), so the error travels downstream as an
 * ordinary value.
 */
package ru.telvolin.search.presentation.screens.main.calls

import io.reactivex.functions.Function
import kotlin.Pair

object CallsPresenterOnAfterStartClosure2 : Function<Throwable, Pair<Boolean, Throwable>> {

    override fun apply(throwable: Throwable): Pair<Boolean, Throwable> {
        return Pair(false, throwable)
    }
}
