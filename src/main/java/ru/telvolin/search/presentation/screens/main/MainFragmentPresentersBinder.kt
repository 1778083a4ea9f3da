/*
 * Registers the fragment's single presenter field with the MVP library. The field is declared as a
 * local presenter of type MainFragmentPresenter. Bind stores the instance the library supplies on
 * the fragment, and providePresenter returns whatever the fragment currently holds.
 */
package ru.telvolin.search.presentation.screens.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MainFragment$$PresentersBinder` : PresenterBinder<MainFragment>() {

    inner class presenterBinder() : PresenterField<MainFragment>("presenter",
            PresenterType.LOCAL, null, MainFragmentPresenter::class.java) {

        override fun bind(target: MainFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library supplies a presenter of any other
            // type.
            target.presenter = presenter as MainFragmentPresenter
        }

        override fun providePresenter(objects: MainFragment): MvpPresenter<*> {
            return objects.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<MainFragment>> {
        // Each call builds a new list containing a new field object.
        return arrayListOf(presenterBinder())
    }
}
