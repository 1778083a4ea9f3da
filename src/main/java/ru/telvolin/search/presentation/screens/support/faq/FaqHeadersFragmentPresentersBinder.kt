/*
 * Connects FaqHeadersFragment to Moxy. It declares one LOCAL presenter field named "presenter" of
 * type SupportPresenter. bind stores the presenter Moxy supplies into that field.
 */
package ru.telvolin.search.presentation.screens.support.faq

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.support.SupportPresenter

class `FaqHeadersFragment$$PresentersBinder` : PresenterBinder<FaqHeadersFragment>() {

    inner class presenterBinder : PresenterField<FaqHeadersFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SupportPresenter::class.java
    ) {

        override fun bind(target: FaqHeadersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SupportPresenter
        }

        override fun providePresenter(delegateTarget: FaqHeadersFragment): MvpPresenter<*> {
            // Returns the injected instance rather than creating one, so injection in onAttach
            // must run before Moxy requests it.
            return delegateTarget.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<FaqHeadersFragment>> {
        val presenters = ArrayList<PresenterField<FaqHeadersFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
