/*
 * Lets the MVP library fill and read the edit fragment's presenter field, which is described as a
 * single LOCAL GeozonesPresenter with no tag.
 */
package ru.telvolin.search.presentation.screens.geozones.map.edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class GeozoneMapEditFragmentPresentersBinder : PresenterBinder<GeozoneMapEditFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<GeozoneMapEditFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder :
            PresenterField<GeozoneMapEditFragment>("presenter", PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
        override fun bind(delegate: GeozoneMapEditFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the library handing over a presenter of the GeozonesPresenter
            // class declared above.
            delegate.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(delegate: GeozoneMapEditFragment): MvpPresenter<*> {
            // Reading this lateinit field before bind has run throws.
            return delegate.presenter
        }

    }
}
