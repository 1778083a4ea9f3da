/*
 * A suspend lambda that runs HandleInitAsync on the IO dispatcher; that handler moves to Main
 * itself to create the adapter.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SosPresenterOnCreateClosure2(
    private val presenter: SosPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            HandleInitAsync(presenter).invoke()
        }
    }
}
