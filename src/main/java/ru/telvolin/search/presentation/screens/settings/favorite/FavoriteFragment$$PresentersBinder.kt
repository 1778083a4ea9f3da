package ru.telvolin.search.presentation.screens.settings.favorite

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FavoriteFragment$$PresentersBinder` : PresenterBinder<FavoriteFragment>() {
    override fun getPresenterFields(): List<PresenterField<FavoriteFragment>> {
        val presenters = ArrayList<PresenterField<FavoriteFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<FavoriteFragment>("presenter", PresenterType.LOCAL, null, FavoritePresenter::class.java) {
        override fun bind(`object`: FavoriteFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as FavoritePresenter
        }

        override fun providePresenter(`object`: FavoriteFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }
}
