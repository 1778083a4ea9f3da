/*
 * Tells Moxy how to manage the fragment's presenter: one LOCAL field named "presenter", with no
 * tag, of type GeoZoneNameCreatePresenter. Moxy gets an instance through providePresenter, which
 * reads the fragment's property. It then hands the kept instance back through bind, which stores
 * it in the fragment.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GeozoneNameCreateFragment$$PresentersBinder` :
    PresenterBinder<GeozoneNameCreateFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<GeozoneNameCreateFragment>> {
        // The capacity of 1 matches the single presenter field added below.
        val presenters: MutableList<PresenterField<GeozoneNameCreateFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    class presenterBinder :
        PresenterField<GeozoneNameCreateFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            GeoZoneNameCreatePresenter::class.java
        ) {
        override fun bind(
            target: GeozoneNameCreateFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as GeoZoneNameCreatePresenter
        }

        override fun providePresenter(delegated: GeozoneNameCreateFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
