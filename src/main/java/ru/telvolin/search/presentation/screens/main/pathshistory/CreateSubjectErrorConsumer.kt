/*
 * Logs errors from the path-update subject by casting each value to Throwable.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import io.reactivex.functions.Consumer
import timber.log.Timber

object CreateSubjectErrorConsumer : Consumer<Any> {
  override fun accept(t: Any) {
    Timber.e(t as Throwable)
  }
}
