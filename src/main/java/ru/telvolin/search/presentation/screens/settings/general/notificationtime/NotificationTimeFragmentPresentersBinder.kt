/*
 * Tells Moxy that NotificationTimeFragment has one presenter field, and how to fill that field and
 * supply its presenter.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `NotificationTimeFragment$$PresentersBinder` : PresenterBinder<NotificationTimeFragment>() {
    override fun getPresenterFields(): List<PresenterField<NotificationTimeFragment>> {
        ArrayList<PresenterField<NotificationTimeFragment>>(1).let {
            it.add(presenterBinder())
            return it
        }
    }

    /**
     * Declares the field named presenter as LOCAL with no tag, so its presenter is scoped to this
     * fragment rather than shared.
     */
    inner class presenterBinder : PresenterField<NotificationTimeFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            NotificationTimePresenter::class.java
    ) {
        override fun bind(target: NotificationTimeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NotificationTimePresenter
        }

        override fun providePresenter(target: NotificationTimeFragment): MvpPresenter<*> {
            // No new instance is built here. The presenter already injected into the fragment is
            // handed to Moxy, so injection must happen before this call.
            val provider = target.presenter
            return provider
        }
    }
}
