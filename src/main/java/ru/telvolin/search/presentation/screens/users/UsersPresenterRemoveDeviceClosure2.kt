package ru.telvolin.search.presentation.screens.users

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class UsersPresenterRemoveDeviceClosure2(private val presenter: UsersPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.viewState.showErrorMessageDialog(e, R.string.error_text_device_deleting)
    }
}
