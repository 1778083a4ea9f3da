/*
 * Registers SosDialog's dialogPresenter field with the presenter framework as its only presenter
 * field, of local type.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SosDialog$$PresentersBinder` : PresenterBinder<SosDialog>() {

    override fun getPresenterFields(): MutableList<PresenterField<SosDialog>> {
        val presenters = ArrayList<PresenterField<SosDialog>>(1)
        presenters.add(dialogPresenterBinder())

        return presenters
    }

    inner class dialogPresenterBinder : PresenterField<SosDialog>(
        "dialogPresenter", PresenterType.LOCAL, null, SosDialogPresenter::class.java
    ) {
        override fun bind(target: SosDialog, presenter: MvpPresenter<*>) {
            // Stores the framework-held presenter into the dialog's field, overwriting the
            // injected value.
            target.dialogPresenter = presenter as SosDialogPresenter
        }

        override fun providePresenter(target: SosDialog): MvpPresenter<*> {
            // Hands over the injected instance, so injection in onAttach must happen before the
            // framework asks for a presenter.
            return target.dialogPresenter
        }
    }
}
