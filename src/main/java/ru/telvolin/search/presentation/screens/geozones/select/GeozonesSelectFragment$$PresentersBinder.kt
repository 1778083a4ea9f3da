/*
 * Connects the fragment's presenter field to the MVP library. getPresenterFields declares one
 * LOCAL field named presenter, with no tag, of type GeozonesPresenter. providePresenter gives the
 * library the fragment's injected instance, and bind writes the instance the library keeps back
 * into that field. providePresenter reads a lateinit field, so it must run after onAttach has done
 * the injection.
 */
package ru.telvolin.search.presentation.screens.geozones.select

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozonesSelectFragment$$PresentersBinder` : PresenterBinder<GeozonesSelectFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GeozonesSelectFragment>> = mutableListOf(
            presenterBinder()
    )

    inner class presenterBinder : PresenterField<GeozonesSelectFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            GeozonesPresenter::class.java
    ) {
        override fun bind(target: GeozonesSelectFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(target: GeozonesSelectFragment): MvpPresenter<*> {
            return target.presenter
        }
    }

}
