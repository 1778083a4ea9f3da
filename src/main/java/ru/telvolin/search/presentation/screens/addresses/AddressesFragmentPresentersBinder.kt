/*
 * Describes AddressesFragment's single presenter field to Moxy: it is named presenter, is LOCAL,
 * has no tag and is of type AddressesPresenter.
 */
package ru.telvolin.search.presentation.screens.addresses

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AddressesFragment$$PresentersBinder` : PresenterBinder<AddressesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AddressesFragment>> {
        return object : ArrayList<PresenterField<in AddressesFragment>>(1) {
            init {
                add(presenterBinder())
            }
        }
    }

    inner class presenterBinder : PresenterField<AddressesFragment>("presenter", PresenterType.LOCAL, null, AddressesPresenter::class.java) {
        override fun bind(o: AddressesFragment, presenter: MvpPresenter<*>) {
            // Stores the presenter that Moxy supplies in the fragment's field.
            o.presenter = presenter as AddressesPresenter
        }

        override fun providePresenter(o: AddressesFragment): MvpPresenter<*> {
            // Returns the injected presenter, the same one the fragment's own providePresenter
            // returns.
            return o.presenter
        }
    }
}
