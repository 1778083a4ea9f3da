/*
 * Reacts to actions in the sponsor list: the info button opens the family access FAQ article, the
 * service button goes to the services screen, and disconnect asks for confirmation first. Applying
 * a sponsor reaches the sponsor dialog only when there is no light, general or migration
 * subscription. In every other case a dialog explains why the switch to a dependant subscription
 * is blocked.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import ru.telvolin.search.R
import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.presentation.screens.Screens.Faq

class SponsorsPresenterCreateSponsorAdapterListenerClosure(private val presenter: SponsorsPresenter) : SponsorClickListener {

    override fun onBillingsInfoClick() {
        presenter.router
            .navigateTo(Faq(Faq.ARTICLE.FAMILY_ACCESS))
    }

    override fun onServiceClick() {
        presenter.routeToServices()
    }

    override fun onSponsorApply(person: SponsorPerson) {
        val light = presenter.subscriptions.light
        val general = presenter.subscriptions.general
        val migration = presenter.subscriptions.migration

        // Branches are checked in order, so a light subscription wins even when a general or
        // migration subscription also exists.
        when {
            light != null -> presenter.viewState.showHasLightSubscriptionDialog()

            general == null && migration == null -> presenter.viewState.showSponsorDialog(person)

            else -> {
                // The state of the general subscription is used when one exists, otherwise the
                // migration state. For example, general null with migration EXPIRED gives the
                // canceled text. Only the fallthrough for other states, including null, passes
                // true to the dialog.
                val state = general?.state ?: migration?.state

                when (state) {
                    StateEnum.ACTIVATING -> presenter.viewState.showHasSubscriptionDialog(
                        R.string.error_text_sponsor_persons_can_not_switch_activating_general_to_dependant,
                        false
                    )
                    StateEnum.CANCELING, StateEnum.EXPIRED -> presenter.viewState.showHasSubscriptionDialog(
                        R.string.error_text_sponsor_persons_can_not_switch_canceled_general_to_dependant,
                        false
                    )
                    else -> presenter.viewState.showHasSubscriptionDialog(
                        R.string.error_text_sponsor_persons_can_not_switch_active_general_to_dependant,
                        true
                    )
                }
            }
        }
    }

    override fun onSponsorDisconnectClick(person: SponsorPerson) {
        presenter.viewState.showCancelDependantSubscriptionDialog()
    }
}
