/*
 * Success callback for deactivating the subscription: logs the family deactivation-success
 * interaction with bsLogName as its event context, hides the progress loader, then closes the
 * screen through the presenter's router.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext

/**
 * Событие - успех отключения подписки
 */
class DependantsPresenterOnDeactivateSubscriptionClosure(
    val presenter: DependantsPresenter,
    val bsLogName: String
) : () -> Unit {
    override fun invoke() {
        val interactions = Analytics.Interactions.SEMYA_USPEH_OTKLUCHENIYA
        interactions.withEventContext(bsLogName)
        presenter.analytics.logInteractionEvent(interactions)
        presenter.viewState.hideProgressLoader()
        presenter.router.exit()
    }
}
