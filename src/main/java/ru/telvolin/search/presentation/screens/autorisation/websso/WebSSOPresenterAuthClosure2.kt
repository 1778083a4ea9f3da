/*
 * Handles success for auth. It logs the event, records the successful-login interaction and hides
 * progress. It then makes Connect the new root screen, so the login screens leave the back stack.
 * It runs for both true and false results.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import io.reactivex.functions.Consumer
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import timber.log.Timber

class WebSSOPresenterAuthClosure2(
        private val presenter: WebSSOPresenter
) : Consumer<Boolean> {

    override fun accept(result: Boolean?) {
        Timber.d("registration success")
        presenter.analytics.logInteractionEvent(Analytics.Interactions.VHOD_V_AKKAUNT_USPESHNYI)
        presenter.viewState.hideProgress()
        presenter.router.newRootScreen(Screens.Connect())
    }
}
