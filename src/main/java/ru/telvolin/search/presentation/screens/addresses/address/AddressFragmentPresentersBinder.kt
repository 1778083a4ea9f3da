/*
 * Tells the MVP library about AddressFragment's single presenter field: a LOCAL presenter named
 * "presenter", with no tag, of class AddressPresenter. The library calls providePresenter to get
 * the instance and bind to store it back into the fragment.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class AddressFragmentPresentersBinder : PresenterBinder<AddressFragment>() {

    inner class presenterBinder : PresenterField<AddressFragment>("presenter", PresenterType.LOCAL, null, AddressPresenter::class.java as Class<out MvpPresenter<*>?>?) {
        override fun bind(target: AddressFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AddressPresenter
        }

        /**
         * Returns the fragment's injected presenter, so the library reuses it instead of
         * constructing one.
         */
        override fun providePresenter(delegateTarget: AddressFragment): AddressPresenter {
            return delegateTarget.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AddressFragment>> {
        // Builds a new one-element list on each call.
        val list = ArrayList<PresenterField<AddressFragment>>(1)
        list.add(presenterBinder())
        return list
    }
}
