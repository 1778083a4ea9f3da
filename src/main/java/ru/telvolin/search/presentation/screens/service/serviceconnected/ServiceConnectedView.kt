/*
 * Declares the commands the presenter's view state can send to the fragment. Unannotated methods
 * default to AddToEndSingle, which keeps only the latest call of each command for replay. The
 * three bind calls use OneExecution instead, so each is applied once and then dropped rather than
 * replayed on reattach.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.screens.core.BasicView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ServiceConnectedView : BasicView{

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun bindGeneralBillingService(general: Subscription, billingService: BillingService?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun bindLightBillingService(light: Subscription)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun bindWrongSubscriptionsResult(billingService: BillingService?)
}
