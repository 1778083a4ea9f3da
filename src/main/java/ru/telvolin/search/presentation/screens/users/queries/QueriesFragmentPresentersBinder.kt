/*
 * Tells Moxy how to fill the fragment's presenter field. It declares one LOCAL field named
 * "presenter" with a null tag. bind casts and stores the presenter Moxy hands over.
 * providePresenter returns the instance already injected into the fragment in onAttach, so Moxy
 * reuses the injected presenter rather than creating one.
 */
package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class QueriesFragmentPresentersBinder : PresenterBinder<QueriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<QueriesFragment>> {
        val presenterFields = ArrayList<PresenterField<QueriesFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<QueriesFragment>("presenter", PresenterType.LOCAL, null, QueriesPresenter::class.java) {
        override fun bind(target: QueriesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as QueriesPresenter
        }

        override fun providePresenter(delegated: QueriesFragment): QueriesPresenter {
            return delegated.presenter
        }
    }

}
