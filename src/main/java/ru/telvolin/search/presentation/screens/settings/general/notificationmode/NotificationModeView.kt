/*
 * Adds to BasicView a single adapterRefresh call whose SkipStrategy delivers it only to views
 * attached when it is issued, never later.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface NotificationModeView : BasicView {
    @StateStrategyType(SkipStrategy::class)
    fun adapterRefresh()
}
