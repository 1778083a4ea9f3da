/*
 * Completion action that hides the progress loader when a watching change finishes without error.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Action

class ChangeToWatchingComplete(private val presenter: UserSettingPresenter) : Action {
  override fun run() {
    presenter.viewState.hideProgressLoader()
  }
}
