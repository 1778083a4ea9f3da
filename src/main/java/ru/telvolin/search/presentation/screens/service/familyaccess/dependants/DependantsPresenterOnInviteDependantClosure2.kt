/*
 * Error callback for inviting a dependant: hides the loader, then shows either a no-connection
 * message or an error dialog with the creation-failed text.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.getNormalException

/**
 * Событие - ошибка приглашения зависимого
 */
class DependantsPresenterOnInviteDependantClosure2(
    val presenter: DependantsPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.viewState.hideProgressLoader()

        val normThrowable = throwable.getNormalException()
        // Only the normalized throwable is checked and passed on; the original throwable is not
        // used past this point.
        if (normThrowable is IOException) {
            presenter.viewState.showErrorMessageDialog(
                R.string.dialog_info_btn_internet_disconnected
            )
        } else {
            presenter.viewState.showErrorMessageDialog(
                normThrowable,
                R.string.error_text_dependant_person_creating
            )
        }
    }
}
