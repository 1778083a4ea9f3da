/*
 * Passes only non-empty lists; an input that is not a List throws ClassCastException.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Predicate

object PathHistoryPresenterGetPathUpdateObservableClosure : Predicate<Any> {
    @Throws(Exception::class)
    override fun test(t: Any): Boolean = (t as List<*>).isNotEmpty()
}
