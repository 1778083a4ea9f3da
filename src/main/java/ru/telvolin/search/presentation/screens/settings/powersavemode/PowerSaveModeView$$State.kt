package ru.telvolin.search.presentation.screens.settings.powersavemode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Сгенерированный класс.
 */
class `PowerSaveModeView$$State` : MvpViewState<PowerSaveModeView>(), PowerSaveModeView {

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<PowerSaveModeView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: PowerSaveModeView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun update(setupInitialConditions: Boolean, shareLocationsEnabled: Boolean) {
        val command = UpdateCommand(setupInitialConditions, shareLocationsEnabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.update(setupInitialConditions, shareLocationsEnabled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class UpdateCommand(val setupInitialConditions: Boolean, val shareLocationsEnabled: Boolean) : ViewCommand<PowerSaveModeView>(
        "update",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: PowerSaveModeView) {
            view.update(setupInitialConditions, shareLocationsEnabled)
        }
    }
}
