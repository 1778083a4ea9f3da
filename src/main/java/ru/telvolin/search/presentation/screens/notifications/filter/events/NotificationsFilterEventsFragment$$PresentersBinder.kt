/*
 * Connects the events filter fragment's presenter field to Moxy. getPresenterFields supplies a
 * single field descriptor. Its bind method stores a presenter in the fragment, and its
 * providePresenter method hands back the fragment's current presenter.
 */
package ru.telvolin.search.presentation.screens.notifications.filter.events

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

class `NotificationsFilterEventsFragment$$PresentersBinder` : PresenterBinder<NotificationsFilterEventsFragment>() {

    /**
     * Describes the field named "presenter" as LOCAL, with a null tag, and of class
     * NotificationsPresenter.
     */
    inner class presenterBinder : PresenterField<NotificationsFilterEventsFragment>("presenter", PresenterType.LOCAL, null, NotificationsPresenter::class.java) {

        override fun bind(delegated: NotificationsFilterEventsFragment, presenter: MvpPresenter<*>) {
            val target = delegated
            // A presenter of any other class fails this cast with ClassCastException.
            target.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(delegated: NotificationsFilterEventsFragment): MvpPresenter<*> {
            val target = delegated
            // Reads the lateinit field, so calling this before any assignment throws
            // UninitializedPropertyAccessException.
            return target.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<NotificationsFilterEventsFragment>> {
        val presenterFields = ArrayList<PresenterField<NotificationsFilterEventsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
