package ru.telvolin.search.presentation.screens.main.calls

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

internal open class `CallsFragment$$PresentersBinder` : PresenterBinder<CallsFragment>() {

    override fun getPresenterFields(): List<PresenterField<CallsFragment>> {
        val binders: MutableList<PresenterField<CallsFragment>> =
            ArrayList(
                1
            )
        binders.add(presenterBinder())
        return binders
    }

    inner class presenterBinder :
        PresenterField<CallsFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            CallsPresenter::class.java
        ) {

        override fun bind(delegate: CallsFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as CallsPresenter
        }

        override fun providePresenter(delegate: CallsFragment): MvpPresenter<*> =
            delegate.presenter
    }
}
