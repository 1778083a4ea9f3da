/*
 * Success handler for NotificationTimePresenter.changingPerson. It ignores the Boolean it
 * receives, hides the progress loader, then asks the view to refresh its adapter.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import io.reactivex.functions.Consumer

/**
 * Сгенерированный класс.
 */
class NotificationTimePresenterChangingPersonClosure (private val presenter: NotificationTimePresenter) :
    Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(t: Boolean) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.adapterRefresh()
    }

}
