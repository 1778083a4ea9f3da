/*
 * A suspend lambda over a CoroutineScope that shows the stored throwable in the SOS view's error
 * dialog; it does not use the scope.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope

class SosPresenterHandlePersonUpdateErrorClosure2(
    private val presenter: SosPresenter,
    private val throwable: Throwable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (presenter.mViewStateAsView as SosView).showErrorMessageDialog(throwable)
    }
}
