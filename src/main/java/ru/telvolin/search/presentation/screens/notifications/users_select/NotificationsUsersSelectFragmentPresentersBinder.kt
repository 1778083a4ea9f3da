/*
 * Tells the Moxy framework about the fragment's one presenter field: its name, its LOCAL type, no
 * tag and its class. bind stores a presenter into the fragment, and providePresenter hands back
 * the instance that injection already set, so injection must happen before Moxy asks for it.
 */
package ru.telvolin.search.presentation.screens.notifications.users_select

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

class `NotificationsUsersSelectFragment$$PresentersBinder` : PresenterBinder<NotificationsUsersSelectFragment>() {


    inner class presenterBinder : PresenterField<NotificationsUsersSelectFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        NotificationsPresenter::class.java
    ) {
        override fun bind(target: NotificationsUsersSelectFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(target: NotificationsUsersSelectFragment): MvpPresenter<*> {
            return target.presenter

        }
    }

    override fun getPresenterFields(): List<PresenterField<NotificationsUsersSelectFragment>> {
        // A capacity of 1 matches the single presenter field.
        val arrayList = ArrayList<PresenterField<NotificationsUsersSelectFragment>>(1)
        arrayList.add(presenterBinder())
        return arrayList
    }
}
