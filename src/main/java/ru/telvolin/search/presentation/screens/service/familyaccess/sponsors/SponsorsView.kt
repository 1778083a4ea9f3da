/*
 * Declares the calls a presenter makes on the sponsors screen, adding sponsor binding, dialogs and
 * update-error reports to the calls inherited from BasicView.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.presentation.screens.core.BasicView

interface SponsorsView : BasicView {

    fun bindSponsorPersons(sponsorPersons: SponsorPersons)

    fun checkBackStack()

    fun errorSubscriptionsUpdating()

    fun errorUserdataUpdating()

    fun showCancelDependantSubscriptionDialog()

    fun showSponsorDialog(sponsorPerson: SponsorPerson)

    /**
     * Both arguments travel unchanged through SponsorsView$$State to each attached view.
     */
    fun showHasSubscriptionDialog(messageResId: Int, routeToServices: Boolean)

    fun showHasLightSubscriptionDialog()
}
