/*
 * Presenter for the notification time settings screen. changingPerson passes the person to
 * GlobalData and moves the result onto the Android main thread. Success and failure go to two
 * consumer classes, and both of them update the view through viewState.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import io.reactivex.android.schedulers.AndroidSchedulers

import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.core.BasePresenter

class NotificationTimePresenter(val globalData: GlobalData) :
    BasePresenter<NotificationTimeView>() {

    fun changingPerson(person: Person) {
        disposeOnDetach(
            globalData.changingPerson(person)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    NotificationTimePresenterChangingPersonClosure(this),
                    NotificationTimePresenterChangingPersonClosure2(this)
                )
        )
    }
}
