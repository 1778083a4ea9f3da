/*
 * Success callback for inviting a dependant: hides the loader and rebuilds the dependants list
 * through handleDependantsUpdate.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

/**
 * Событие - успех приглашения зависимого
 */
class DependantsPresenterOnInviteDependantClosure(
    val presenter: DependantsPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.viewState.hideProgressLoader()
        presenter.handleDependantsUpdate()
    }
}
