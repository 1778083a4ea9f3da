/*
 * Connects ProfileEditFragment's presenter field to the com.arellomobile MVP library.
 * getPresenterFields hands the library one field descriptor. That descriptor's bind stores a
 * presenter into the fragment, and its providePresenter reads it back.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileEditFragment$$PresentersBinder`: PresenterBinder<ProfileEditFragment>() {
    /**
     * Describes the field named presenter as LOCAL, with a null tag and ProfileEditPresenter as
     * its class.
     */
    inner class presenterBinder : PresenterField<ProfileEditFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ProfileEditPresenter::class.java
    ) {
        public override fun bind(target: ProfileEditFragment, presenter: MvpPresenter<*>?) {
            // The cast fails for any presenter that is not a ProfileEditPresenter.
            ProfileEditFragment::class.java.cast(target).presenter =
                presenter as ProfileEditPresenter
        }

        public override fun providePresenter(delegated: ProfileEditFragment): MvpPresenter<*>? {
            return ProfileEditFragment::class.java.cast(delegated).presenter
        }
    }

    public override fun getPresenterFields(): MutableList<PresenterField<ProfileEditFragment>> {
        val presenterFields: MutableList<PresenterField<ProfileEditFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
