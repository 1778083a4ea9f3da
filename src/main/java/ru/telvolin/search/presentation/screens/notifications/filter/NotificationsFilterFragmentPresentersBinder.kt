/*
 * Lets the MVP library manage the fragment's presenter: getPresenterFields hands it a single field
 * binder, which writes the library's NotificationsPresenter into the fragment through bind and
 * reads it back through providePresenter.
 */
package ru.telvolin.search.presentation.screens.notifications.filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

class `NotificationsFilterFragment$$PresentersBinder` : PresenterBinder<NotificationsFilterFragment>() {

    /**
     * Declared as a LOCAL presenter with a null tag, identified by the field name "presenter".
     */
    inner class presenterBinder : PresenterField<NotificationsFilterFragment>("presenter", PresenterType.LOCAL, null, NotificationsPresenter::class.java) {
        override fun bind(`object`: NotificationsFilterFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the library passes any other presenter type.
            `object`.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(`object`: NotificationsFilterFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<NotificationsFilterFragment>> {
        val presenterFields = ArrayList<PresenterField<NotificationsFilterFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
