/*
 * Tells Moxy how to fill ConnectFragment's presenter field: one local AuthorisationPresenter under
 * the tag "presenter", with a null presenter id.
 */
package ru.telvolin.search.presentation.screens.autorisation.connect

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter

class `ConnectFragment$$PresentersBinder` : PresenterBinder<ConnectFragment>() {
    override fun getPresenterFields(): List<PresenterField<ConnectFragment>> {
        return ArrayList<PresenterField<ConnectFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<ConnectFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            AuthorisationPresenter::class.java
    ) {
        override fun bind(target: ConnectFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AuthorisationPresenter
        }

        /**
         * Returns the fragment's own field, so Moxy reuses the injected instance instead of
         * building one. That field must be set before this runs.
         */
        override fun providePresenter(delegateTarget: ConnectFragment): MvpPresenter<*> =
                delegateTarget.presenter
    }
}
