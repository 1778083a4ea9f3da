/*
 * Binds AutoExitFragment's presenter field for the Moxy library. It declares one local presenter
 * of type AutoExitPresenter with no tag. It writes the instance Moxy supplies into the fragment,
 * and supplies the fragment's injected presenter when Moxy asks for one.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `AutoExitFragment$$PresentersBinder` : PresenterBinder<AutoExitFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AutoExitFragment>> {
        val presenterBinders: ArrayList<PresenterField<AutoExitFragment>> = ArrayList(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<AutoExitFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        AutoExitPresenter::class.java
    ) {
        override fun bind(delegated: AutoExitFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as AutoExitPresenter
        }

        /**
         * Returns the injected instance instead of constructing a new one. It therefore works only
         * after onAttach has injected the fragment.
         */
        override fun providePresenter(delegated: AutoExitFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
