/*
 * Tells the MVP library that SettingsFragment has one local presenter field, named presenter, with
 * no tag. bind writes the presenter the library hands back into the fragment. providePresenter
 * returns the instance already injected into the fragment, so the library reuses it instead of
 * creating its own.
 */
package ru.telvolin.search.presentation.screens.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingsFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<SettingsFragment>("presenter", PresenterType.LOCAL, null, SettingsPresenter::class.java) {

        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
