/*
 * Handles any error from activation or the following refresh by hiding the progress loader and
 * showing an error dialog with the throwable and the subscription-creating message.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import ru.telvolin.search.R

class FamilyAccessActivePresenterOnActivateServiceClosure4(
    private val presenter: FamilyAccessActivePresenter
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.viewState.apply {
            hideProgressLoader()
            showErrorMessageDialog(
                error,
                R.string.error_text_subscription_creating
            )
        }
    }
}
