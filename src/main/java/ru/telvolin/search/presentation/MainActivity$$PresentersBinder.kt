/*
 * Binds MainActivity's presenter for the Moxy MVP framework by describing one field, "presenter",
 * of LOCAL type, with no tag and class MainPresenter. bind stores the instance the framework
 * created into the activity field, and providePresenter hands back whatever that field currently
 * holds.
 */
package ru.telvolin.search.presentation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {
    override fun getPresenterFields(): List<PresenterField<MainActivity>> {
        // Capacity 1 matches the single presenter field.
        val presenters = ArrayList<PresenterField<MainActivity>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<MainActivity>("presenter", PresenterType.LOCAL, null, MainPresenter::class.java) {
        override fun bind(`object`: MainActivity, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as MainPresenter
        }

        override fun providePresenter(`object`: MainActivity): MvpPresenter<*> {
            return `object`.presenter
        }
    }
}
