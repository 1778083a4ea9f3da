/*
 * Connects SosFragment to the MVP library's presenter handling. It declares a single LOCAL
 * presenter field named "presenter", of type SosPresenter, with no tag. The library hands a
 * presenter to bind, which stores it on the fragment. providePresenter returns the instance the
 * fragment already holds.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SosFragment$$PresentersBinder` : PresenterBinder<SosFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SosFragment>> {
        val list = ArrayList<PresenterField<SosFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SosFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SosPresenter::class.java
    ) {
        override fun bind(target: SosFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SosPresenter
        }

        override fun providePresenter(target: SosFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
