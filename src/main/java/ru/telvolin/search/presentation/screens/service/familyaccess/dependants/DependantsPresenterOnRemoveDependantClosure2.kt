/*
 * Error callback for removing a dependant: hides the progress loader and shows an error dialog
 * built from the raw throwable with the dependant-deleting error text.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.R

/**
 * Событие - ошибка удаления зависимого
 */
class DependantsPresenterOnRemoveDependantClosure2(
    private val presenter: DependantsPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.viewState.hideProgressLoader()

        presenter.viewState.showErrorMessageDialog(
            throwable,
            R.string.error_text_dependant_person_deleting
        )
    }
}
