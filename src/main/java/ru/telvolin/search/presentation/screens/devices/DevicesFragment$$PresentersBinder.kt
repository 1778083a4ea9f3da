/*
 * Tells the Moxy presenter machinery how to reach the presenter field of DevicesFragment.
 * getPresenterFields returns a single field descriptor, which reads the fragment's presenter and
 * writes a presenter back into it.
 */
package ru.telvolin.search.presentation.screens.devices

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

import ru.telvolin.search.presentation.screens.users.UsersPresenter

@Suppress("unused")
class `DevicesFragment$$PresentersBinder` : PresenterBinder<DevicesFragment>() {

    override fun getPresenterFields(): List<PresenterField<DevicesFragment>> {
        val presenters = ArrayList<PresenterField<DevicesFragment>>(1)
        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Describes the field named presenter as a LOCAL UsersPresenter with no tag; bind casts, so
     * any other presenter class fails with ClassCastException.
     */
    inner class presenterBinder : PresenterField<DevicesFragment>(
        "presenter",
        PresenterType.LOCAL, null,
        UsersPresenter::class.java
    ) {
        override fun bind(target: DevicesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as UsersPresenter
        }

        override fun providePresenter(target: DevicesFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
