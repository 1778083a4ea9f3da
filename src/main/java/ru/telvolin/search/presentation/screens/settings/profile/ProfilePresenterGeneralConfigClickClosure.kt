package ru.telvolin.search.presentation.screens.settings.profile

import io.reactivex.functions.Function

class ProfilePresenterGeneralConfigClickClosure(private val presenter: ProfilePresenter) :
  Function<Boolean, Any> {
  override fun apply(it: Boolean): Any {
    return presenter.subscriptions.updatingAll(false)
  }
}
