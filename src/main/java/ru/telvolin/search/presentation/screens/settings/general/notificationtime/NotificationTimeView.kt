/*
 * Contract of the notification time screen: BasicView's calls plus adapterRefresh. SkipStrategy
 * delivers adapterRefresh only to the views attached when it is called.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface NotificationTimeView : BasicView {

    /**
     * Обновляет адаптер
     */
    @StateStrategyType(SkipStrategy::class)
    fun adapterRefresh()
}
