/*
 * Runs only when activation and the subscription refresh both complete. It tags the success
 * interaction with the service label via withEventContext and logs it through the presenter's
 * analytics. It then hides the loader and exits the screen through the router.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext

class FamilyAccessActivePresenterOnActivateServiceClosure3(
    private val presenter: FamilyAccessActivePresenter,
    private val bsLogName: String
) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            val interaction = Analytics.Interactions.SEMYA_USPEH_PODKLUCHENIYA
            interaction.withEventContext(bsLogName)
            analytics.logInteractionEvent(interaction)
            viewState.hideProgressLoader()
            router.exit()
        }
    }
}
