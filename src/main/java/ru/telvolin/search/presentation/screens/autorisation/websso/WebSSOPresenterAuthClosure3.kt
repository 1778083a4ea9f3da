/*
 * Handles any error from the token exchange or device registration. It logs the error, hides
 * progress, shows the token error dialog and then leaves the screen.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import io.reactivex.functions.Consumer
import ru.telvolin.search.R
import timber.log.Timber

class WebSSOPresenterAuthClosure3(
        private val presenter: WebSSOPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        with(presenter.viewState) {
            hideProgress()
            showErrorMessageDialog(throwable, R.string.error_text_token)
        }
        presenter.router.exit()
    }
}
