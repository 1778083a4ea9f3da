/*
 * Serves as the final success handler of the cancel chain and always stops the loader first. If
 * cancelling succeeded and a billing service was found, it reports a deactivation event. It then
 * restarts at Splash on success, or shows the cancel error otherwise.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import io.reactivex.functions.Consumer

import ru.telvolin.search.R
import ru.telvolin.search.presentation.screens.Screens.Splash
import ru.telvolin.search.presentation.screens.service.ServicesFragment
import ru.telvolin.search.presentation.utils.AnalyticsUtil.EventsEnum

class SponsorsPresenterOnCancelDependantSubscriptionClosure3(
    private val presenter: SponsorsPresenter
) : Consumer<CancelSubscriptionResult> {

    override fun accept(result: CancelSubscriptionResult) {
        presenter.viewState.hideProgressLoader()

        if (result.isSuccessful) {
            // analyticsUtil is nullable in the presenter, so the non-null assertion needs it set
            // whenever a successful result carries a billing service.
            result.selectedBillingService?.let { selectedBillingService ->
                presenter.analyticsUtil!!.reportEvent(
                    EventsEnum.SubscriptionDisactivate,
                    billingService = selectedBillingService,
                    screen = ServicesFragment::class.java
                )
            }
        }

        if (result.isSuccessful) {
            presenter.router.newRootScreen(Splash)
        } else {
            presenter.viewState.showErrorMessageDialog(R.string.error_text_subscription_canceling)
        }
    }
}
