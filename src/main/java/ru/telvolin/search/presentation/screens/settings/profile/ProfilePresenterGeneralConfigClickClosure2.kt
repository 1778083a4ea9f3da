/*
 * Navigates to the Services screen on any value it receives, even null, because the value is never
 * read.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import io.reactivex.functions.Consumer

import ru.telvolin.search.presentation.screens.Screens

class ProfilePresenterGeneralConfigClickClosure2(private val presenter: ProfilePresenter) :
  Consumer<Boolean> {
  override fun accept(it: Boolean?) {
    return presenter.router.navigateTo(Screens.Services())
  }
}
