/*
 * Success consumer for adding a watcher. It ignores the emitted Watcher and only hides the
 * progress loader through the presenter's view state.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.watcher.Watcher

class AddToWatchingSuccess(private val presenter: UserSettingPresenter) : Consumer<Watcher> {
  override fun accept(watcher: Watcher) {
    presenter.viewState.hideProgressLoader()
  }
}
