/*
 * Completion callback for the full refresh; it reuses the presenter's shared success path.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

internal class WatchersPresenterOnWatchersUpdateClosure3(private val presenter: WatchersPresenter) : () -> Unit {
    override fun invoke() {
        presenter.handleWatchersUpdate()
    }
}
