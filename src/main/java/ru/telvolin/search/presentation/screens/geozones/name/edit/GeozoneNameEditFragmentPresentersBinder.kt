/*
 * Tells the presenter-binding library that GeozoneNameEditFragment has exactly one presenter
 * field, a LOCAL GeozonesPresenter. bind writes the supplied presenter into the fragment's field,
 * and providePresenter returns the instance already held there.
 */
package ru.telvolin.search.presentation.screens.geozones.name.edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozoneNameEditFragment$$PresentersBinder` : PresenterBinder<GeozoneNameEditFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<GeozoneNameEditFragment>> {
        // The capacity of 1 matches the single field added below.
        val presenterFields = ArrayList<PresenterField<GeozoneNameEditFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<GeozoneNameEditFragment>("presenter", PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
        override fun bind(activeClass: GeozoneNameEditFragment?, presenter: MvpPresenter<*>?) {
            // The non-null assertion throws if no fragment is passed, and the cast throws on any
            // other presenter type.
            activeClass!!.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(delegateClass: GeozoneNameEditFragment?): MvpPresenter<*> {
            return delegateClass!!.presenter
        }
    }
}
