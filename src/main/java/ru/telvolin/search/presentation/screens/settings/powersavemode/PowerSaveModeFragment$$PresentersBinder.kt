/*
 * Tells the MVP delegate how to reach PowerSaveModeFragment's presenter field. getPresenterFields
 * lists a single descriptor for the field named presenter, of type LOCAL. That descriptor's bind
 * writes a presenter into the fragment, and its providePresenter hands back the instance already
 * in the field.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Сгенерированный класс.
 */
class `PowerSaveModeFragment$$PresentersBinder` : PresenterBinder<PowerSaveModeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PowerSaveModeFragment>> {
        val presenters = ArrayList<PresenterField<in PowerSaveModeFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Сгенерированный класс.
     */
    inner class presenterBinder : PresenterField<PowerSaveModeFragment>("presenter", PresenterType.LOCAL, null, PowerSaveModePresenter::class.java) {
        override fun bind(target: PowerSaveModeFragment, presenter: MvpPresenter<*>) {
            (target as PowerSaveModeFragment).presenter = presenter as PowerSaveModePresenter
        }

        /**
         * Returns the injected presenter rather than building a new one. The fragment's inject
         * call in onAttach therefore has to run first, because reading the lateinit field earlier
         * throws.
         */
        override fun providePresenter(delegateTarget: PowerSaveModeFragment): MvpPresenter<*> {
            return (delegateTarget as PowerSaveModeFragment).presenter
        }

    }

}
