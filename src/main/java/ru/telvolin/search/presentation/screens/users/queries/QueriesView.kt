/*
 * Adds adapterRefresh to the basic view. AddToEndSingle keeps only its latest call for views that
 * attach later.
 */
package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.telvolin.search.presentation.screens.core.BasicView

interface QueriesView : BasicView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun adapterRefresh()

}
