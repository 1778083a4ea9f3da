/*
 * Declares what a presenter can ask the services screen to do: bind grouped billing services with
 * subscriptions, show several error dialogs, and check the fragment stack.
 */
package ru.telvolin.search.presentation.screens.service

import android.util.SparseArray
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * With SkipStrategy as the default, Moxy never queues these calls, so a view attached later misses
 * them.
 */
@StateStrategyType(SkipStrategy::class)
interface ServicesView : BasicView {
    fun bindServices(subscriptionsHolder: ServicesSubscriptionsHolder, billingServicesGroups: SparseArray<ArrayList<BillingService>>)
    fun showGetGlobalDataErrorDialog()
    fun showGetSubscriptionsErrorDialog()
    fun showGetSubscriptionStateErrorDialog()
    fun showUpdateDataErrorDialog()
    fun checkFragmentStackContain(screenKey: String, routeToError: Boolean)
}
