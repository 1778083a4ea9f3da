/*
 * Success callback for logout: it hides the progress loader, then replaces the whole navigation
 * stack with the sign-in screen.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import io.reactivex.functions.Action

import ru.telvolin.search.presentation.screens.Screens

class FamilyInvitePresenterOnExitClick1(private val presenter: FamilyInvitePresenter) : Action {

    override fun run() {
        presenter.mViewStateAsView.hideProgressLoader()
        // Переходим на экран авторизации
        presenter.router.newRootScreen(Screens.SignIn)
    }
}
