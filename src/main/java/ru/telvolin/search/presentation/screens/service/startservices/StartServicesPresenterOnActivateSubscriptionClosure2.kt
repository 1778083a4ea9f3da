/*
 * Handles a successful activation: it logs analytics, clears the stored sponsor and records the
 * service id on the presenter. It then either reports activation at once or starts the
 * subscription state polling chain.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.screens.Screens

class StartServicesPresenterOnActivateSubscriptionClosure2<T>(
        private val presenter: StartServicesPresenter,
        private val billingService: BillingService
) : Consumer<Boolean> {
    override fun accept(_ignore_isCovered: Boolean?) {
        presenter.analyticsUtil.logSubscriptionActivate(billingService, StartServicesFragment::class.java)

        presenter.localData.clearSponsor()

        // Stored before branching because onGetGlobalData later routes with this id at the end of
        // the polling chain.
        presenter.activatedServiceId = billingService.billingServiceId

        if (presenter.localData.isActivated) {
            presenter.viewState.hideProgressLoader()
            presenter.viewState.subscriptionActivated(
                    presenter.activatedServiceId,
                    requireNotNull(Screens.Profile::class.java.canonicalName),
                    false
            )
        } else {
            presenter.onGetSubscriptionState(1, TimeUnit.SECONDS)
        }
    }
}
