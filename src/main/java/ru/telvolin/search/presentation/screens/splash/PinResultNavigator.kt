/*
 * Opens the PIN screen on the presenter's router when navigate is called.
 */
package ru.telvolin.search.presentation.screens.splash

import ru.telvolin.search.presentation.screens.Screens

class PinResultNavigator(private val presenter: SplashPresenter) {
    fun navigate() {
        presenter.router.navigateTo(Screens.Pin())
    }
}
