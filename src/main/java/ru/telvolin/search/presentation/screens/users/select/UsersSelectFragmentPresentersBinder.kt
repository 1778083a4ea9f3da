/*
 * Gives Moxy a single presenter field for UsersSelectFragment, named "presenter", of LOCAL type
 * with no tag. bind stores the presenter in the fragment, and providePresenter hands back the
 * instance the fragment already holds from its own injection.
 */
package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**gen by moxy*/
class UsersSelectFragmentPresentersBinder : PresenterBinder<UsersSelectFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<UsersSelectFragment>> {
        return mutableListOf<PresenterField<UsersSelectFragment>>(
            presenterBinder()
        )
    }

    /**gen by moxy*/
    open inner class presenterBinder : PresenterField<UsersSelectFragment>("presenter", PresenterType.LOCAL, null, UsersSelectPresenter::class.java) {
        override fun bind(target: UsersSelectFragment, presenter: MvpPresenter<*>): Unit {
            // The unchecked cast throws if Moxy passes a presenter of any other class.
            target.presenter = presenter as UsersSelectPresenter
        }

        override fun providePresenter(delegated: UsersSelectFragment): MvpPresenter<*>? {
            return delegated.presenter
        }
    }
}
