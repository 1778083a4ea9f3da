/*
 * Loads the SOS view state on the IO dispatcher, then passes its three lists to the view's
 * createAdapter on the main dispatcher.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleInitAsync(private val presenter: SosPresenter) {
    suspend operator fun invoke() {
        // This suspends until the state is fully built, so the adapter never gets partial data.
        val data = withContext(Dispatchers.IO) {
            CreateSosViewStateAsync(presenter).invoke()
        }
        // The adapter is created on the main thread
        withContext(Dispatchers.Main) {
            (presenter.mViewStateAsView as SosView).createAdapter(
                data.sosMsisdns,
                data.contacts,
                data.users
            )
        }
    }
}
