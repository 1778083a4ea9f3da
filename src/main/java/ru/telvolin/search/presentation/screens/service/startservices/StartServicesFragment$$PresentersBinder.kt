/*
 * Tells the MVP library how to connect a StartServicesPresenter to a StartServicesFragment. Its
 * single field is registered under the tag "StartServicesPresenter" as a WEAK presenter, read from
 * the fragment through providePresenter and written back into it through bind.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `StartServicesFragment$$PresentersBinder` : PresenterBinder<StartServicesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<StartServicesFragment>> =
        ArrayList<PresenterField<StartServicesFragment>>(1).apply {
            add(presenterBinder())
        }

    inner class presenterBinder : PresenterField<StartServicesFragment>(
        "StartServicesPresenter",
        PresenterType.WEAK,
        null,
        StartServicesPresenter::class.java
    ) {
        override fun bind(target: StartServicesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares StartServicesPresenter as its presenter
            // class.
            target.presenter = presenter as StartServicesPresenter
        }

        override fun providePresenter(target: StartServicesFragment): MvpPresenter<*> =
            target.presenter
    }
}
