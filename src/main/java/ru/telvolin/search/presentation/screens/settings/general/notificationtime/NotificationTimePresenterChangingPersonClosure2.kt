/*
 * Failure handler for NotificationTimePresenter.changingPerson. It hides the loader and shows an
 * error dialog for the throwable, then still refreshes the adapter so the list is redrawn.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import io.reactivex.functions.Consumer

/**
 * Сгенерированный класс.
 */
class NotificationTimePresenterChangingPersonClosure2 (private val presenter: NotificationTimePresenter) :
    Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(t)
        presenter.viewState.adapterRefresh()

    }

}
