/*
 * A no-argument callback that makes the sign-in screen the new root of the presenter's router.
 */
package ru.telvolin.search.presentation.screens.splash

import ru.telvolin.search.presentation.screens.Screens

class LogoutNavigation(private val presenter: SplashPresenter) : () -> Unit {
    override fun invoke() {
        presenter.router.newRootScreen(Screens.SignIn())
    }
}
