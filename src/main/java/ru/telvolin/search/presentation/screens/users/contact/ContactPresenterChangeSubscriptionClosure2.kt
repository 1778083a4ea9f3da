/*
 * Runs after both updates in changeSubscription succeed. It hides the loader and opens
 * FamilyInvite only when no not-deferred general subscription exists and sponsor persons are
 * non-empty; every other case opens Services.
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.functions.Consumer
import ru.telvolin.search.presentation.screens.Screens

class ContactPresenterChangeSubscriptionClosure2(private val presenter: ContactPresenter) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        presenter.viewState.hideProgressLoader()
        if (presenter.subscriptions.getNotDeferredGeneral() == null) {
            if (presenter.sponsorPersons.all.size == 0)
                presenter.router.navigateTo(Screens.Services())
            else
                presenter.router.navigateTo(Screens.FamilyInvite())
        } else
            presenter.router.navigateTo(Screens.Services())
    }

}
