/*
 * Maps an Optional to a result whose first flag is always true and whose second flag tells whether
 * the Optional held a value.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Function
import ru.telvolin.search.util.Optional

object PathHistoryPresenterOnCommonDataUpdateClosure4x2 :
    Function<Any, CommonDataUpdateResult> {
    @Throws(Exception::class)
    override fun apply(t: Any): CommonDataUpdateResult {
        return CommonDataUpdateResult(true, (t as Optional<*>).isPresent)
    }
}
