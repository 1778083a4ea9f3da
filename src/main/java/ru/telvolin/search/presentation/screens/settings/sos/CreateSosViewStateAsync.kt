/*
 * Builds one SosViewState from the person's SOS numbers, the stored contacts and the users.
 */
package ru.telvolin.search.presentation.screens.settings.sos

class CreateSosViewStateAsync(private val presenter: SosPresenter) {
    suspend operator fun invoke(): SosViewState {
        // A missing person gives an empty list, not null.
        val sosMsisdns = presenter.globalData.person?.sosMsisdns ?: emptyList()
        val contacts = presenter.contacts.all
        val users = presenter.users.getContactsAsync(true)
        return SosViewState(sosMsisdns, contacts, users)
    }
}
