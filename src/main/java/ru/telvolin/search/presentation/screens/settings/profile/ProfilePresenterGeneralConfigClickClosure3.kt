/*
 * Handles a failed subscriptions update. It hides the progress loader first so it is not left
 * showing, then shows the updating error dialog.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class ProfilePresenterGeneralConfigClickClosure3(private val presenter: ProfilePresenter) :
  Consumer<Throwable> {
  override fun accept(it: Throwable) {
    presenter.viewState.hideProgressLoader()
    presenter.viewState.showErrorMessageDialog(it, R.string.error_text_subscriptions_updating)
  }
}
