/*
 * View contract for the PIN screen: BasicView's methods plus a loader toggle.
 */
package ru.telvolin.search.presentation.screens.pin

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface PinView : BasicView {

    /**
     * The view state keeps only the latest loader value for views that attach later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun isProgressLoaderShow(isShow: Boolean)

}
