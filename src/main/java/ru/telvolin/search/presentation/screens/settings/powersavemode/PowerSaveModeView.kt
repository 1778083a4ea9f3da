/*
 * Contract of the power save screen: BasicView's calls plus update. update uses
 * SingleStateStrategy, which keeps only the latest call for replay to views that attach later.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface PowerSaveModeView : BasicView {

    /**
     * Обновляет состояния линий
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun update(setupInitialConditions: Boolean, shareLocationsEnabled: Boolean)
}
