/*
 * Tells the MVP library about the fragment's one presenter field. getPresenterFields returns a
 * single local ErrorPresenter entry. Its providePresenter hands back the fragment's already set
 * field, and bind writes the library's instance back into that field.
 */
package ru.telvolin.search.presentation.screens.error

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `ErrorFragment$$PresentersBinder` : PresenterBinder<ErrorFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ErrorFragment>> {
        val presenters = ArrayList<PresenterField<ErrorFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<ErrorFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            ErrorPresenter::class.java
        ) {
        override fun bind(delegated: ErrorFragment, presenter: MvpPresenter<*>) {
            // The cast fails if the library passes anything other than an ErrorPresenter.
            delegated.presenter = (presenter as ErrorPresenter)
        }

        override fun providePresenter(delegated: ErrorFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
