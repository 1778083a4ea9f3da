/*
 * View contract for the settings screen. SkipStrategy runs commands only on views attached at call
 * time and does not replay them.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

@StateStrategyType(value = SkipStrategy::class)
interface UserSettingView : BasicView
