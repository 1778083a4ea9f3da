/*
 * Watcher consumer with an empty body, so an emitted Watcher is dropped without any view update.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.watcher.Watcher

object ChangeToWatchingIgnore : Consumer<Watcher> {
  override fun accept(watcher: Watcher) {
  }
}
