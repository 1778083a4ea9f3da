/*
 * Lets Moxy fill FamilyInviteFragment.presenter. getPresenterFields reports a single field, and
 * that field's binder either casts the supplied presenter to FamilyInvitePresenter and stores it,
 * or hands back the stored one.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * The binder that provides the ability to bind presenters to [FamilyInviteFragment] fragment.
 */
class FamilyInviteFragmentPresentersBinder : PresenterBinder<FamilyInviteFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<FamilyInviteFragment>> {
        val fields = ArrayList<PresenterField<FamilyInviteFragment>>(1)
        fields.add(presenterBinder())
        return fields
    }

    /**
     * The field is tagged FamilyInvitePresenter and uses PresenterType.WEAK with a null presenter
     * id.
     */
    inner class presenterBinder : PresenterField<FamilyInviteFragment>("FamilyInvitePresenter",
        PresenterType.WEAK, null, FamilyInvitePresenter::class.java) {
        override fun bind(target: FamilyInviteFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other class fails this cast with a ClassCastException.
            target.presenter = presenter as FamilyInvitePresenter
        }

        override fun providePresenter(target: FamilyInviteFragment): MvpPresenter<*> = target.presenter
    }
}
