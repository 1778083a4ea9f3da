/*
 * Binds the fragment's presenter field for the MVP library as a LOCAL presenter of type
 * GeozonesPresenter with no tag. The library does not build its own instance: providePresenter
 * returns the one already injected into the fragment. bind writes the library's instance back into
 * that same field, casting it to GeozonesPresenter.
 */
package ru.telvolin.search.presentation.screens.geozones.users_select

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozoneUsersSelectFragment$$PresentersBinder` : PresenterBinder<GeozoneUsersSelectFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GeozoneUsersSelectFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<GeozoneUsersSelectFragment>("presenter", PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
        override fun bind(delegate: GeozoneUsersSelectFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(delegate: GeozoneUsersSelectFragment): MvpPresenter<*> {
            return delegate.presenter
        }
    }
}
