/*
 * Completion callback for watcher deletion; it sends success to the presenter's shared
 * handleWatchersUpdate path.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

internal class WatchersPresenterOnRemoveWatcherClickClosure(private val presenter: WatchersPresenter) : () -> Unit {
    override fun invoke() {
        presenter.handleWatchersUpdate()
    }
}
