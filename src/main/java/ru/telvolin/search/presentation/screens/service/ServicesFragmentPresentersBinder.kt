/*
 * Links ServicesFragment's presenter field to the MVP library through one field descriptor, which
 * takes the presenter already injected into the fragment and writes the library's instance back
 * into it.
 */
package ru.telvolin.search.presentation.screens.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class ServicesFragmentPresentersBinder : PresenterBinder<ServicesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ServicesFragment>> {
        return mutableListOf<PresenterField<ServicesFragment>>(presenterBinder())
    }

    /**
     * The descriptor uses tag ServicesPresenter and type WEAK; the cast in bind throws if a
     * presenter of another class arrives.
     */
    inner class presenterBinder :
        PresenterField<ServicesFragment>("ServicesPresenter", PresenterType.WEAK, null, ServicesPresenter::class.java) {
        override fun bind(target: ServicesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ServicesPresenter
        }
        override fun providePresenter(delegated: ServicesFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
