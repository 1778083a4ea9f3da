/*
 * Suspend function object run with a CoroutineScope: when invoked, it reads the hidden user ids
 * from the presenter's users and navigates the presenter's router to Screens.UsersSelect with
 * them.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import kotlinx.coroutines.CoroutineScope

import ru.telvolin.search.presentation.screens.Screens

class HiddenUsersPresenterRouteToUsersSelectClosure(presenter: HiddenUsersPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.router.navigateTo(Screens.UsersSelect(presenter.users.getHiddenUsersIds()))
    }

    private val presenter: HiddenUsersPresenter

    init {
        this.presenter = presenter
    }
}
