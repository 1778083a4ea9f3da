/*
 * Lists the commands the presenter sends to the web login screen. AddToEndSingleStrategy keeps
 * only the latest call of each command to replay when a view reattaches.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

@StateStrategyType(AddToEndSingleStrategy::class)
interface WebSSOView : BasicView {
    fun startAuthFlow(url: String)
    fun showProgress()
    fun hideProgress()
}
