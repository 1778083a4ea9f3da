/*
 * Tells Moxy that SecurityFragment has one presenter field. That field is named "presenter", is of
 * LOCAL type, has a null tag and is typed SecurityPresenter. Moxy gets its instance from
 * providePresenter, which returns the fragment's Dagger-injected presenter, and then hands it back
 * to the fragment through bind.
 */
package ru.telvolin.search.presentation.screens.settings.security

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView

class `SecurityFragment$$PresentersBinder` : com.arellomobile.mvp.PresenterBinder<ru.telvolin.search.presentation.screens.settings.security.SecurityFragment>() {
    /**
     * Binds the presenter field of SecurityFragment.
     */
    inner class presenterBinder : com.arellomobile.mvp.presenter.PresenterField<ru.telvolin.search.presentation.screens.settings.security.SecurityFragment>(
        "presenter",
        com.arellomobile.mvp.presenter.PresenterType.LOCAL,
        null,
        ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter::class.java
    ) {
        override fun bind(
            target: ru.telvolin.search.presentation.screens.settings.security.SecurityFragment,
            presenter: MvpPresenter<out MvpView?>
        ) {
            // The cast holds because this field is declared with SecurityPresenter as its
            // presenter class.
            target.presenter = (presenter as ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter)
        }

        override fun providePresenter(delegated: ru.telvolin.search.presentation.screens.settings.security.SecurityFragment): MvpPresenter<out MvpView?> {
            // Returns the injected instance instead of building a new one, so the presenter field
            // must already be set when this is called.
            return delegated.presenter
        }

    }

    override fun getPresenterFields(): MutableList<com.arellomobile.mvp.presenter.PresenterField<ru.telvolin.search.presentation.screens.settings.security.SecurityFragment>> {
        // The capacity of 1 matches the single field added.
        val res = ArrayList<com.arellomobile.mvp.presenter.PresenterField<ru.telvolin.search.presentation.screens.settings.security.SecurityFragment>>(1)
        res.add(presenterBinder())
        return res
    }
}
