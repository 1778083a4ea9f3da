/*
 * Callbacks the sponsors list uses to report row clicks, so that the screen hosting the list can
 * act on the clicked person or on the info button.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson

interface SponsorClickListener {
    fun onSponsorApply(person: SponsorPerson)
    fun onSponsorDisconnectClick(person: SponsorPerson)
    fun onServiceClick()
    fun onBillingsInfoClick()
}
