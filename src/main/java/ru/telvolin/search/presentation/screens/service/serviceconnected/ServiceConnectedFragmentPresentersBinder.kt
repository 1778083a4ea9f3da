/*
 * Tells Moxy how to attach a presenter to ServiceConnectedFragment. The single field binder asks
 * the fragment for its injected presenter and writes the presenter Moxy hands back into that same
 * field. Its tag and WEAK type match the fragment's annotations, so both sides resolve to the same
 * stored instance.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class ServiceConnectedFragmentPresentersBinder :
	PresenterBinder<ServiceConnectedFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<ServiceConnectedFragment>> {
		val list = mutableListOf<PresenterField<ServiceConnectedFragment>>()
		list.add(this.presenterBinder())
		return list
	}

	inner class presenterBinder :
		PresenterField<ServiceConnectedFragment>( "ServiceConnectedPresenter", PresenterType.WEAK,null,
			ServiceConnectedPresenter::class.java) {
		override fun bind(delegate: ServiceConnectedFragment, presenter: MvpPresenter<*>) {
			delegate.presenter = presenter as ServiceConnectedPresenter
		}

		override fun providePresenter(delegate: ServiceConnectedFragment): MvpPresenter<*> {
			return delegate.presenter
		}
	}
}
