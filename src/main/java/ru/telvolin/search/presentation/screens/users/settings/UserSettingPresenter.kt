/*
 * Presenter for a user's settings screen. The RxJava helper classes in this package use its
 * watchers repository to run changes and its viewState to report them.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.InjectViewState
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class UserSettingPresenter(
  val watchers: Watchers,
  val users: ContactsInfo,
  router: Router
) : BasePresenter<UserSettingView>()
