/*
 * Maps any Boolean to a success pair (true, new Throwable), the same shape refreshDate builds on
 * success.
 */
package ru.telvolin.search.presentation.screens.main.calls

import io.reactivex.functions.Function
import kotlin.Pair

object CallsPresenterOnAfterStartClosure : Function<Boolean, Pair<Boolean, Throwable>> {

    override fun apply(t: Boolean): Pair<Boolean, Throwable> {
        return Pair(true, Throwable())
    }
}
