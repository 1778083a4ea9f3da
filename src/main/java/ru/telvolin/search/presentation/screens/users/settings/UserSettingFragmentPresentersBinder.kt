/*
 * Tells Moxy how to reach the single presenter field of UserSettingFragment, described as LOCAL
 * with no tag. providePresenter returns the fragment's already injected instance instead of
 * creating one. bind writes the presenter Moxy settles on back into that field, casting it to
 * UserSettingPresenter.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `UserSettingFragment$$PresentersBinder` : PresenterBinder<UserSettingFragment>() {

    inner class presenterBinder
        : PresenterField<UserSettingFragment>
        (
            "presenter", PresenterType.LOCAL, null, UserSettingPresenter::class.java
        ) {

        override fun bind(
            target: UserSettingFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter =
                presenter as UserSettingPresenter
        }

        override fun providePresenter(
            delegated: UserSettingFragment): MvpPresenter<*> {
            return delegated.presenter
        }

    }

    override fun getPresenterFields(): List<PresenterField<UserSettingFragment>> {
        val presenters = ArrayList<PresenterField<UserSettingFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
