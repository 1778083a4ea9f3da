/*
 * Tells the MVP library that the fragment has one local presenter field of type
 * GzCompletePresenter. The library does not create the presenter itself: providePresenter returns
 * the Dagger-injected instance already held by the fragment. bind then writes the library's
 * instance back into the same field, so both sides share one presenter.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GeozoneCompleteFragment$$PresentersBinder` : PresenterBinder<GeozoneCompleteFragment>() {

    override fun getPresenterFields(): List<PresenterField<GeozoneCompleteFragment>> {
        val presenters = arrayListOf<PresenterField<GeozoneCompleteFragment>>()
        presenters.add(
            presenterBinder()
        )
        return presenters
    }

    inner class presenterBinder : PresenterField<GeozoneCompleteFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GzCompletePresenter::class.java
    ) {
        override fun bind(
            targets: GeozoneCompleteFragment,
            presenter: MvpPresenter<*>
        ) {
            // A presenter of any other class fails this cast with ClassCastException.
            targets.presenter = presenter as GzCompletePresenter
        }

        override fun providePresenter(
            delegated: GeozoneCompleteFragment
        ): MvpPresenter<*> {
            // The fragment's presenter must already be injected, as onAttach does before
            // super.onAttach. Otherwise the lateinit field throws.
            return delegated.presenter
        }
    }
}
