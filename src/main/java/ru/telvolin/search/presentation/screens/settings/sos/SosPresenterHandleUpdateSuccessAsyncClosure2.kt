/*
 * A suspend lambda that rebuilds the SOS view state on the IO dispatcher, then rebinds the view
 * with the new lists on the main dispatcher.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SosPresenterHandleUpdateSuccessAsyncClosure2(
    private val presenter: SosPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh build on every call means bindViews gets the current person, contacts and users.
        val data = withContext(Dispatchers.IO) {
            CreateSosViewStateAsync(presenter).invoke()
        }
        // Views are rebound on the main thread
        withContext(Dispatchers.Main) {
            (presenter.mViewStateAsView as SosView).bindViews(
                data.sosMsisdns,
                data.contacts,
                data.users
            )
        }
    }
}
