/*
 * Declares what the device-creation screen must do when its presenter commands it, on top of
 * BasicView.
 */
package ru.telvolin.search.presentation.screens.devices.create

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface DeviceCreateView : BasicView {

    /**
     * Only the latest state is kept and replayed when a view reattaches, so a recreated screen
     * shows the current state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setState(state: DeviceCreateState)

    /**
     * Skipped commands are lost if no view is attached when they are called.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showAvatarDialog(withDelete: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun showCancelDialog()

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showHelpButton()

    @StateStrategyType(SkipStrategy::class)
    fun showImeiInfoDialog()

    @StateStrategyType(SkipStrategy::class)
    fun showSupportErrorMessage(message: String)
}
