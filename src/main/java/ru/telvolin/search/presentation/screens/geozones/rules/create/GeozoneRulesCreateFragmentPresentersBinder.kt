/*
 * Tells the MVP library that GeozoneRulesCreateFragment has one presenter field, named presenter,
 * of LOCAL type with no tag and of class GeozonesPresenter. The library gets the instance through
 * providePresenter and hands it back through bind.
 */
package ru.telvolin.search.presentation.screens.geozones.rules.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozoneRulesCreateFragment$$PresentersBinder` : PresenterBinder<GeozoneRulesCreateFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GeozoneRulesCreateFragment>> =
        mutableListOf(presenterBinder())

    inner class presenterBinder() : PresenterField<GeozoneRulesCreateFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GeozonesPresenter::class.java
    ) {
        override fun bind(delegate: GeozoneRulesCreateFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field is registered with GeozonesPresenter as its class.
            delegate.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(delegate: GeozoneRulesCreateFragment): MvpPresenter<*> =
            delegate.presenter
    }
}
