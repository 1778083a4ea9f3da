/*
 * Tells the MVP library which field of the fragment holds its presenter. getPresenterFields
 * returns a single description: a LOCAL NotificationsPresenter stored in the field named
 * "presenter", with a null tag. The library calls bind to put the presenter it owns into the
 * fragment and providePresenter to read it back.
 */
package ru.telvolin.search.presentation.screens.notifications.filter.dates

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

/**
 * Создание ссылки на презентер фрагмента
 */
class `NotificationsFilterDatesFragment$$PresentersBinder` : PresenterBinder<NotificationsFilterDatesFragment>() {
    override fun getPresenterFields(): List<PresenterField<NotificationsFilterDatesFragment>> {
        // The capacity is 1 because the fragment has exactly one presenter field.
        val presenterFields: MutableList<PresenterField<NotificationsFilterDatesFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<NotificationsFilterDatesFragment>(
        PRESENTER_FIELD,
        PresenterType.LOCAL,
        null,
        NotificationsPresenter::class.java
    ) {
        override fun bind(`object`: NotificationsFilterDatesFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library supplies any other presenter type.
            `object`.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(`object`: NotificationsFilterDatesFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }

    companion object {
        /**
         * Must match the name of the fragment's presenter property.
         */
        private const val PRESENTER_FIELD = "presenter"
    }
}
