/*
 * Success callback for removing a dependant: hides the loader and rebuilds the dependants list
 * through handleDependantsUpdate.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

/**
 * Событие - удаление зависимого
 */
class DependantsPresenterOnRemoveDependantClosure(
    private val presenter: DependantsPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.viewState.hideProgressLoader()
        presenter.handleDependantsUpdate()
    }
}
