/*
 * Moxy presenter binder for FaqBrowserFragment with one local field named "presenter". It never
 * creates a presenter: providePresenter returns the instance already injected into the fragment,
 * and bind writes the stored one back.
 */
package ru.telvolin.search.presentation.screens.support.faq

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

public class `FaqBrowserFragment$$PresentersBinder` : PresenterBinder<FaqBrowserFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<FaqBrowserFragment>> {
        return mutableListOf<PresenterField<FaqBrowserFragment>>().apply {
            add(presenterBinder())
        }
    }

    public inner class presenterBinder : PresenterField<FaqBrowserFragment>(
        "presenter", PresenterType.LOCAL, null,
        FaqPresenter::class.java
    ) {
        override fun bind(target: FaqBrowserFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as FaqPresenter
        }

        /**
         * Reading this lateinit field needs the injection in onAttach to have run already.
         */
        override fun providePresenter(target: FaqBrowserFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
