/*
 * Tells the MVP library which presenter fields SupportFragment has and how to set and read them.
 * Its one entry has tag presenter, type LOCAL and no presenter id, and bind casts the supplied
 * presenter to SupportPresenter before assigning it.
 */
package ru.telvolin.search.presentation.screens.support

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SupportFragment$$PresentersBinder` : PresenterBinder<SupportFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SupportFragment>> {
        var presenters = mutableListOf<PresenterField<SupportFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SupportFragment>(
            "presenter", PresenterType.LOCAL, null,
            SupportPresenter::class.java
    ) {
        override fun bind(target: SupportFragment, presenter: MvpPresenter<*>) {
            target.presenter = (presenter) as SupportPresenter
        }

        override fun providePresenter(delegated: SupportFragment): MvpPresenter<*> {
            // Reads the lateinit field, so it throws if called before bind has assigned it.
            return delegated.presenter
        }
    }
}
