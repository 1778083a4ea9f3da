/*
 * Error callback for deactivating the subscription: hides the progress loader and shows an error
 * dialog built from the throwable with the subscription-canceling error text.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.R

/**
 * Событие - ошибка отключения подписки
 */
class DependantsPresenterOnDeactivateSubscriptionClosure2(
    val presenter: DependantsPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.viewState.hideProgressLoader()

        presenter.viewState.showErrorMessageDialog(
            throwable,
            R.string.error_text_subscription_canceling
        )
    }
}
