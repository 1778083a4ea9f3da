/*
 * Tells the Moxy library about the fragment's single presenter field, named presenter, as a LOCAL
 * GeozonesPresenter with a null tag. bind stores whatever presenter the library passes into the
 * fragment. providePresenter hands back the instance already in that field, which is the one
 * Dagger injects. The fragment therefore has to be injected before the library asks for its
 * presenter.
 */
package ru.telvolin.search.presentation.screens.geozones.users_changing

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class GeozoneUsersChangingFragmentPresentersBinder : PresenterBinder<GeozoneUsersChangingFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GeozoneUsersChangingFragment>> {
        val presenterFields = mutableListOf<PresenterField<GeozoneUsersChangingFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<GeozoneUsersChangingFragment>(
        "presenter",
        PresenterType.LOCAL, null,  GeozonesPresenter::class.java) {

        override fun bind(target: GeozoneUsersChangingFragment?, presenter: MvpPresenter<*>?) {
            target?.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(target: GeozoneUsersChangingFragment?): MvpPresenter<*> {
            return target?.presenter as GeozonesPresenter
        }
    }
}
