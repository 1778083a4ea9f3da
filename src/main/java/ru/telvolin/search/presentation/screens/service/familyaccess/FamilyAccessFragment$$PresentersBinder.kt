/*
 * Tells Moxy which field of FamilyAccessFragment holds its presenter: a single LOCAL field named
 * presenter, of type FamilyAccessPresenter. providePresenter supplies the instance already
 * injected into the fragment, and bind writes the presenter that Moxy keeps back into that same
 * field.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FamilyAccessFragment$$PresentersBinder`(): PresenterBinder<FamilyAccessFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FamilyAccessFragment>> {
        val arrayList: ArrayList<PresenterField<FamilyAccessFragment>> = ArrayList<PresenterField<FamilyAccessFragment>>(1)
        arrayList.add(presenterBinder())
        return arrayList
    }

    inner class presenterBinder() : PresenterField<FamilyAccessFragment>(
        "presenter", PresenterType.LOCAL, null, FamilyAccessPresenter::class.java) {
        override fun bind(delegated: FamilyAccessFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as FamilyAccessPresenter
        }

        override fun providePresenter(delegated: FamilyAccessFragment): MvpPresenter<*> {
            // This reads a lateinit field, so injection in onAttach must run before Moxy asks for
            // the presenter; if it has not run, an UninitializedPropertyAccessException is thrown.
            return delegated.presenter
        }
    }

}
