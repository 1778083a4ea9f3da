/*
 * A Function1 adapter that hands a throwable to the view's repeat dialog, with the same body as
 * RepeatDialogReference.
 */
package ru.telvolin.search.presentation.screens.splash

class ShowRepeatDialogReference(private val receiver: SplashView) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        receiver.showRepeatDialog(e)
    }
}
