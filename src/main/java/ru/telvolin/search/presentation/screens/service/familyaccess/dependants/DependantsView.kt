/*
 * Contract for the dependants screen: the presenter pushes list state, a candidate contact and
 * dialogs for subscription deactivation or sharing errors, in addition to the loader and error
 * calls inherited from BasicView.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.screens.core.BasicView

interface DependantsView : BasicView {

	fun bindDependants(viewstate: DependantsViewState)

	fun bindDependantCandidate(contact: Contact?, info: ContactInfo?, msisdn: String?)

	fun showDeactivateSubscriptionDialog(service: BillingService)

	fun showErrorWrongSharingStateDialog(subscription: Subscription?, sharingState: Enum<WrongSharingState>?)

	fun showErrorNullableBillingServicesDialog()
}
