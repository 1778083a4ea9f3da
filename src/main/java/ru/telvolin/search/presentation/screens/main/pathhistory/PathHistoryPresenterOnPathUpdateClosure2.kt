/*
 * Packs the path items, together with the position given at construction, into a
 * HistoryUpdateResult.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Function

class PathHistoryPresenterOnPathUpdateClosure2(private val fixedPosition: Int) : Function<List<PathItem>, HistoryUpdateResult> {
    override fun apply(items: List<PathItem>) = HistoryUpdateResult(fixedPosition, paths = items)
}
