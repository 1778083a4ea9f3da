/*
 * Error consumer for a watcher change. It hides the progress loader first, then shows an error
 * dialog with the throwable and the watcher-changing message.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class AddToWatchingError(private val presenter: UserSettingPresenter) : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    with(presenter) {
      viewState.hideProgressLoader()
      viewState.showErrorMessageDialog(e, R.string.error_text_watcher_changing)
    }
  }
}
