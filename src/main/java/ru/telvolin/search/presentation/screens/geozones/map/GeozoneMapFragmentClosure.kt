/*
 * Holds two RxJava string predicates as shared instances, chosen by id; test throws for any other
 * id.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import io.reactivex.functions.Predicate

// id selects which of the two search filters is applied
class GeozoneMapFragmentClosure(private val id: Int) : Predicate<String> {

    companion object {
        val NOT_SEARCH_ITEM_TEXT = GeozoneMapFragmentClosure(0)
        val LONGER_THAN_THREE = GeozoneMapFragmentClosure(1)
    }

    override fun test(t: String) = when (id) {
        // Rejects text equal to the last search item chosen in GeozoneOnClickSearchItem.
        0 -> GeozoneMapFragment.searchItemText != t
        // "abc" fails, "abcd" passes.
        1 -> t.length > 3
        else -> throw NullPointerException()
    }
}
