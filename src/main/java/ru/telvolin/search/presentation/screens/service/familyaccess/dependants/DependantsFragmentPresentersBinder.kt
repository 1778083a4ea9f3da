/*
 * Links DependantsFragment's presenter property to the MVP library. getPresenterFields returns one
 * PresenterField that describes the "presenter" property as a LOCAL DependantsPresenter; its bind
 * assigns a created presenter to the fragment, and providePresenter returns the one already set.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `DependantsFragment$$PresentersBinder` : PresenterBinder<DependantsFragment>() {
    override fun getPresenterFields(): List<PresenterField<DependantsFragment>> {
        val presenters: MutableList<PresenterField<DependantsFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<DependantsFragment>("presenter", PresenterType.LOCAL, null, DependantsPresenter::class.java) {
        override fun bind(target: DependantsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DependantsPresenter
        }

        override fun providePresenter(delegated: DependantsFragment): MvpPresenter<*> {
            // This reads a lateinit property, so it throws UninitializedPropertyAccessException if
            // bind has not run yet.
            return delegated.presenter
        }
    }
}
