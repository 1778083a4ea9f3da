/*
 * Tells the MVP library about the fragment's one presenter field, tagged "presenter", with LOCAL
 * type and class SendMessagePresenter, which the library fills through bind.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/** [PresenterBinder] for [SendMessageFragment] */
open class `SendMessageFragment$$PresentersBinder` : PresenterBinder<SendMessageFragment>() {

    /** A list of presenter fields */
    override fun getPresenterFields(): List<PresenterField<SendMessageFragment>> {
        // Sized for the single descriptor added below.
        val presenterFields = ArrayList<PresenterField<SendMessageFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /** Binds the presenter to the view */
    open inner class presenterBinder : PresenterField<SendMessageFragment>("presenter", PresenterType.LOCAL, null, SendMessagePresenter::class.java) {
        override fun bind(target: SendMessageFragment, presenter: MvpPresenter<*>) {
            target.presenter = (presenter as SendMessagePresenter)
        }

        override fun providePresenter(delegated: SendMessageFragment): MvpPresenter<*> {
            // Returns the fragment's current field value, so the fragment has to set presenter
            // before the library asks for it.
            return delegated.presenter
        }
    }
}
