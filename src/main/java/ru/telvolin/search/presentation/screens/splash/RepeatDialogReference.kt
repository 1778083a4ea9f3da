/*
 * A callback that passes a throwable to the view so that it shows the repeat dialog.
 */
package ru.telvolin.search.presentation.screens.splash

class RepeatDialogReference(private val receiver: SplashView) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.showRepeatDialog(p1)
    }
}
