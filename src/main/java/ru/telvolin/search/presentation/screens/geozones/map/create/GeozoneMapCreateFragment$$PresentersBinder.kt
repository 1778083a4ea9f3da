/*
 * Tells the MVP framework how to reach the one presenter field of GeozoneMapCreateFragment. The
 * list returned by getPresenterFields has a single entry, registered as "presenter" of LOCAL type
 * GeozonesPresenter. That entry writes a presenter into the fragment through bind and reads it
 * back through providePresenter.
 */
package ru.telvolin.search.presentation.screens.geozones.map.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozoneMapCreateFragment$$PresentersBinder` : PresenterBinder<GeozoneMapCreateFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<GeozoneMapCreateFragment>> {
        val presenters = ArrayList<PresenterField<GeozoneMapCreateFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<GeozoneMapCreateFragment>(
        "presenter", PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
        override fun bind(target: GeozoneMapCreateFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the framework passes any presenter that is not
            // a GeozonesPresenter.
            target.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(target: GeozoneMapCreateFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
