/*
 * Tells Moxy about the fragment's single presenter field, declared as a local presenter named
 * presenter of type CroppPresenter with no tag. Moxy writes created presenters into that field,
 * and when Moxy needs a presenter it gets back the instance already held by the fragment.
 */
package ru.telvolin.search.presentation.screens.cropp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class CroppFragmentPresentersBinder : PresenterBinder<CroppFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CroppFragment>> {
        val fields = java.util.ArrayList<PresenterField<in CroppFragment>>(1)
        fields.add(PresenterFieldBinding())
        return fields
    }

    inner class PresenterFieldBinding : PresenterField<CroppFragment>("presenter",PresenterType.LOCAL, null, CroppPresenter::class.java) {
        override fun bind(target: CroppFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy hands over a presenter of another type.
            target.presenter = presenter as CroppPresenter
        }

        override fun providePresenter(delegated: CroppFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
