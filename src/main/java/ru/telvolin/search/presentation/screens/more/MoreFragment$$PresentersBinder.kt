/*
 * Binds MoreFragment's presenter field for Moxy. It declares one local presenter field named
 * presenter of type MorePresenter. providePresenter hands Moxy the instance already injected into
 * the fragment, and bind casts and stores the presenter Moxy delivers back into that same field.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MoreFragment$$PresentersBinder` : PresenterBinder<MoreFragment>() {
    inner class presenterBinder : PresenterField<MoreFragment>("presenter",
        PresenterType.LOCAL,
        null,
        MorePresenter::class.java) {
        override fun bind(target: MoreFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MorePresenter
        }

        override fun providePresenter(target: MoreFragment): MvpPresenter<*> {
            return target.presenter
        }

    }

    override fun getPresenterFields(): List<PresenterField<MoreFragment>> {
        return ArrayList<PresenterField<MoreFragment>>(1).apply {
            add(presenterBinder())
        }
    }

}
