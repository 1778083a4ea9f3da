/*
 * Tells the MVP library how to bind UsersFragment's presenter field: one LOCAL presenter of type
 * UsersPresenter, with no tag. providePresenter returns the instance already injected into the
 * fragment. bind writes the library's instance back into the same field.
 */
package ru.telvolin.search.presentation.screens.users

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `UsersFragment$$PresentersBinder` : PresenterBinder<UsersFragment>() {

    override fun getPresenterFields(): List<PresenterField<UsersFragment>> {
        val presenters = ArrayList<PresenterField<UsersFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<UsersFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        UsersPresenter::class.java
    ) {
        override fun bind(target: UsersFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library passes any presenter that is not a UsersPresenter.
            target.presenter = presenter as UsersPresenter
        }

        override fun providePresenter(delegateTarget: UsersFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
