/*
 * Error consumer for a watching change. It hides the progress loader, then shows an error dialog
 * with the throwable and the user-changing message.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class ChangeToWatchingError(private val presenter: UserSettingPresenter) : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    with(presenter) {
      viewState.hideProgressLoader()
      viewState.showErrorMessageDialog(e, R.string.error_text_user_changing)
    }
  }
}
