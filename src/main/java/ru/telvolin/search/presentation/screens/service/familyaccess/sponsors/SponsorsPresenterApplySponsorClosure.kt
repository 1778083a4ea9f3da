/*
 * Handles a successful sponsor apply. It stores the emitted value, cast to SponsorPerson or null,
 * in local data. If local data is activated, it redraws the sponsor list and checks the back
 * stack. Otherwise it starts the presenter's subscription refresh chain.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import android.content.Context

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson

class SponsorsPresenterApplySponsorClosure(
    private val presenter: SponsorsPresenter,
    private val context: Context
) : Consumer<Any> {

    override fun accept(data: Any?) {
        presenter.localData.setSponsor(data as SponsorPerson?)
        if (presenter.localData.isActivated) {
            presenter.viewState.hideProgressLoader()
            presenter.viewState.bindSponsorPersons(presenter.sponsorPersons)
            presenter.viewState.checkBackStack()
        } else {
            presenter.gettingSubscriptions(context)
        }
    }
}
