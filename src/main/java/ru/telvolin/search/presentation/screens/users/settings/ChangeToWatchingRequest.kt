/*
 * Maps each ContactInfo that reaches it to the repository call actionSetWatching, using the
 * watcher and switch state fixed at construction. The incoming info is ignored.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.Watcher

class ChangeToWatchingRequest(
  private val presenter: UserSettingPresenter,
  private val watcher: Watcher?,
  private val isChecked: Boolean
) : Function<ContactInfo, Observable<Watcher>> {
  override fun apply(info: ContactInfo): Observable<Watcher> {
    return presenter.watchers.actionSetWatching(watcher, isChecked)
  }
}
