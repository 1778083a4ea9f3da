package ru.telvolin.search.presentation.screens.users

import io.reactivex.functions.Action

/**
 * Устройство удалено: обновляем список
 */
class UsersPresenterRemoveDeviceClosure(private val presenter: UsersPresenter) : Action {
    override fun run() {
        presenter.refreshList()
    }
}
