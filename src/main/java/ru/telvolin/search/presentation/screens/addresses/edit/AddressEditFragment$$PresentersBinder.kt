/*
 * Moxy binder that tells the library AddressEditFragment has one LOCAL presenter field, tagged
 * "presenter", of type AddressEditPresenter.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `AddressEditFragment$$PresentersBinder` : PresenterBinder<AddressEditFragment>() {

    @Suppress("UNCHECKED_CAST")
    inner class presenterBinder : PresenterField<AddressEditFragment>("presenter", PresenterType.LOCAL, null,
            AddressEditPresenter::class.java) {
        override fun bind(delegate: AddressEditFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as AddressEditPresenter
        }

        /**
         * Hands Moxy the instance Dagger put in the field during onAttach, so injection must run
         * before Moxy first asks. bind then writes back whichever instance Moxy keeps, which may
         * be one it retained from before.
         */
        override fun providePresenter(delegate: AddressEditFragment): MvpPresenter<*> {
            return delegate.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AddressEditFragment>> {
        val f = ArrayList<PresenterField<AddressEditFragment>>(1)
        f.add(presenterBinder())
        return f
    }
}
