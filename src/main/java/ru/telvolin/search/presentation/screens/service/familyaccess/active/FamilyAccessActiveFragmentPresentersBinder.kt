/*
 * Connects the fragment's presenter field to the MVP library. The single field uses the tag
 * "ServiceParentPresenter" and the weak type, matching the fragment's @InjectPresenter annotation.
 * The library calls bind to store the presenter in the fragment and providePresenter to read back
 * the instance already injected through the component.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class FamilyAccessActiveFragmentPresentersBinder : PresenterBinder<FamilyAccessActiveFragment>() {

    inner class presenterBinder :
            PresenterField<FamilyAccessActiveFragment>("ServiceParentPresenter", PresenterType.WEAK, null, FamilyAccessActivePresenter::class.java) {
        override fun bind(target: FamilyAccessActiveFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as FamilyAccessActivePresenter
        }

        override fun providePresenter(delegateTag: FamilyAccessActiveFragment): MvpPresenter<*> =
                delegateTag.presenter
    }

    override fun getPresenterFields() = arrayListOf<PresenterField<FamilyAccessActiveFragment>>().apply {
        add(presenterBinder())
    }
}
