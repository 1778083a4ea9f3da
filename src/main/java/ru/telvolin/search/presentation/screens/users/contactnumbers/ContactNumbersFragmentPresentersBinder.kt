/*
 * Binds the fragment's presenter field for Moxy as a single local presenter field with no tag.
 * providePresenter hands back the instance already injected into the fragment, and bind writes the
 * instance Moxy holds back into that same field.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ContactNumbersFragment$$PresentersBinder` : PresenterBinder<ContactNumbersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ContactNumbersFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<ContactNumbersFragment>
    (
        "presenter",
        PresenterType.LOCAL,
        null,
        ContactNumbersPresenter::class.java)
    {
        override fun bind(delegated: ContactNumbersFragment, presenter: MvpPresenter<*>) {
            // The cast throws if a presenter of another type is passed.
            delegated.presenter = presenter as ContactNumbersPresenter
        }

        override fun providePresenter(delegated: ContactNumbersFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
