package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WatchersFragment$$PresentersBinder` : PresenterBinder<WatchersFragment>() {
    override fun getPresenterFields(): List<PresenterField<WatchersFragment>> {
        val presenters = ArrayList<PresenterField<WatchersFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<WatchersFragment>("presenter", PresenterType.LOCAL, null, WatchersPresenter::class.java) {
        override fun bind(`object`: WatchersFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as WatchersPresenter
        }

        override fun providePresenter(`object`: WatchersFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }
}
