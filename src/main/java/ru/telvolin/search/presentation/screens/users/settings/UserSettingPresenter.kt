/*
 * Presenter for a user's settings screen. The RxJava helper classes in this package use its
 * watchers repository to run changes and its viewState to report them.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.update
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class UserSettingPresenter(
  val watchers: Watchers,
  val users: ContactsInfo,
  router: Router
) : BasePresenter<UserSettingView>() {

  fun addToWatching(watcher: Watcher?, isChecked: Boolean) {
    watchers.actionSetWatching(watcher, isChecked)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(AddToWatchingSuccess(this), AddToWatchingError(this))
      .disposeOnDetach()
  }

  fun changeToWatching(
    user: ContactInfo,
    watcher: Watcher?,
    isChecked: Boolean,
    myLocationVisible: Boolean,
    switchMyLocation: Boolean
  ) {
    users.update(user)
      .filter(ChangeToWatchingFilter(myLocationVisible, watcher, switchMyLocation))
      .flatMap(ChangeToWatchingRequest(this, watcher, isChecked))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(ChangeToWatchingIgnore, ChangeToWatchingError(this), ChangeToWatchingComplete(this))
      .disposeOnDetach()
  }
}
