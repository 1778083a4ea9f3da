/*
 * Tells the MVP library how to create GeozoneFragment's presenter and inject it. There is a single
 * LOCAL field named presenter, with no tag, of type GeozonePresenter.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GeozoneFragment$$PresentersBinder` : PresenterBinder<GeozoneFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<GeozoneFragment>> {
        return mutableListOf<PresenterField<GeozoneFragment>>()
            .apply { add(presenterBinder()) }
    }

    inner class presenterBinder : PresenterField<GeozoneFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GeozonePresenter::class.java
    ) {
        /**
         * Casts the supplied presenter to GeozonePresenter, so any other presenter type throws
         * ClassCastException.
         */
        override fun bind(target: GeozoneFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GeozonePresenter
        }

        /**
         * Asks the fragment itself for the instance, so the presenter's construction stays in
         * GeozoneFragment.
         */
        override fun providePresenter(delegateTarget: GeozoneFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
