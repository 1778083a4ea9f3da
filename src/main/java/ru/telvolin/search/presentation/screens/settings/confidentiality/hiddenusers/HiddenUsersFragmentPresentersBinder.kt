/*
 * Tells Moxy about the fragment's single presenter field, a LOCAL HiddenUsersPresenter named
 * "presenter", and how to read and assign it.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `HiddenUsersFragment$$PresentersBinder` : PresenterBinder<HiddenUsersFragment>() {

    inner class presenterBinder : PresenterField<HiddenUsersFragment>("presenter", PresenterType.LOCAL, null, HiddenUsersPresenter::class.java) {
        override fun bind(delegated: HiddenUsersFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as HiddenUsersPresenter
        }

        /**
         * Returns the injected instance, so Moxy uses the Dagger-provided presenter rather than
         * building its own.
         */
        override fun providePresenter(delegated: HiddenUsersFragment): MvpPresenter<*> = delegated.presenter
    }

    override fun getPresenterFields(): List<PresenterField<HiddenUsersFragment>> {
        val presenters = ArrayList<PresenterField<HiddenUsersFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

}
