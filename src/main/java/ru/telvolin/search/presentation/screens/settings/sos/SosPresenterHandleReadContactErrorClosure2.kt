/*
 * A suspend lambda over a CoroutineScope that hands the stored SosMsisdnUpdateErrors to the view's
 * showReadContactError; it does not use the scope.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope

class SosPresenterHandleReadContactErrorClosure2(
    private val presenter: SosPresenter,
    private val error: SosMsisdnUpdateErrors,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (presenter.mViewStateAsView.showReadContactError(error))
    }
}
