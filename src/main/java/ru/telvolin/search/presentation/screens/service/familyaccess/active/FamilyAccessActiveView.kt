/*
 * Declares the family-access screen commands. With SkipStrategy on the interface and on each
 * method, Moxy does not queue these commands, so calls made while no view is attached are dropped.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.screens.core.BasicView

@StateStrategyType(SkipStrategy::class)
interface FamilyAccessActiveView : BasicView {
    @StateStrategyType(SkipStrategy::class)
    fun bindSharingService(sharingBs: BillingService?, canActivateSharing: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun showUpdateDataErrorDialog()
}
