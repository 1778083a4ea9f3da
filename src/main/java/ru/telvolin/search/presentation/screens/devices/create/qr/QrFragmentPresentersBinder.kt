/*
 * Tells Moxy which presenter field QrFragment has and how to fill it: one LOCAL field with no tag,
 * created from the fragment's injected presenter and written back on bind.
 */
package ru.telvolin.search.presentation.screens.devices.create.qr

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `QrFragment$$PresentersBinder` : PresenterBinder<QrFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<QrFragment>> {
        val presenters = ArrayList<PresenterField<QrFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<QrFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            QrPresenter::class.java) {

        override fun bind(viewInstance: QrFragment, presenter: MvpPresenter<*>) {
            viewInstance.presenter = presenter as QrPresenter
        }

        /**
         * Returns the injected instance, so injection must finish before Moxy asks for the
         * presenter.
         */
        override fun providePresenter(viewInstance: QrFragment): MvpPresenter<*> = viewInstance.presenter
    }
}
