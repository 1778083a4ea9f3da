/*
 * Connects NotificationModeFragment to its presenter for the MVP library, which learns from this
 * one field entry its name, the LOCAL presenter type and class NotificationModePresenter, plus how
 * to store a presenter in the fragment and read it back.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `NotificationModeFragment$$PresentersBinder` : PresenterBinder<NotificationModeFragment>(

) {

    override fun getPresenterFields(): MutableList<PresenterField<NotificationModeFragment>> {
        val presenterFields = ArrayList<PresenterField<NotificationModeFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<NotificationModeFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            NotificationModePresenter::class.java
    ) {
        override fun bind(target: NotificationModeFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another class arrives.
            target.presenter = presenter as NotificationModePresenter
        }

        override fun providePresenter(target: NotificationModeFragment): MvpPresenter<*> {
            // Hands back the fragment's own instance; reading the lateinit property before it is
            // set throws.
            return target.presenter
        }
    }


}
