/*
 * Tells the MVP framework that the fragment has one presenter field, named "presenter", of local
 * type and class AddressMapPresenter. The framework gets the instance from providePresenter, which
 * returns the fragment's injected presenter. bind then writes it back into the same field, so the
 * framework and the injection share one instance.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class AddressMapFragmentPresentersBinder : PresenterBinder<AddressMapFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<AddressMapFragment>> {
    // The capacity of 1 matches the single presenter field.
    val presenters = ArrayList<PresenterField<AddressMapFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  }

  inner class presenterBinder : PresenterField<AddressMapFragment>("presenter",
      PresenterType.LOCAL, null,
      AddressMapPresenter::class.java) {
    override fun bind(target: AddressMapFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as AddressMapPresenter
    }

    override fun providePresenter(delegateTarget: AddressMapFragment): MvpPresenter<*> {
      return delegateTarget.presenter
    }
  }
}
