/*
 * Passes only Optionals that hold a value; any input that is not an Optional makes the cast throw.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Predicate
import ru.telvolin.search.util.Optional

object PathHistoryPresenterOnCommonDataUpdateClosure4x1 :
    Predicate<Any> {
    @Throws(Exception::class)
    override fun test(t: Any): Boolean {
        return (t as Optional<*>).isPresent
    }
}
