/*
 * Lists the calls a profile settings screen takes from its presenter: owner details, a logout
 * prompt, and one setter per subscription kind, where the general setter also takes optional
 * billing and deferred data.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * Each call declared here is queued while no view is attached, delivered once on attach, then
 * discarded.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileView : BasicView {
    fun bindPerson(avatar: String?, ownerName: String?, ownerMsisdn: String?, watchersCount: Int)
    fun showHaveToLogoutDialog()

    fun setSafeChildhoodSubscription(safeChildhood: Subscription)
    fun setMigrationSubscription(migration: Subscription)
    fun setDependantSubscription(dependant: Subscription)
    fun setGeneralSubscription(general: Subscription,
                               generalBS: BillingService?,
                               deferred: Subscription?,
                               deferredBS: BillingService?)
    fun setLightSubscription(light: Subscription)
}
