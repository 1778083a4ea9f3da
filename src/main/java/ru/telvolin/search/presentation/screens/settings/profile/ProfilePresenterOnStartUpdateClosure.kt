/*
 * Reduces a SubscriptionsUpdateResult to its isLocalSubscriptionsUpdated flag, so a stream carries
 * only whether local subscriptions changed.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import io.reactivex.functions.Function

import ru.telvolin.search.data.repositories.subscriptions.SubscriptionsUpdateResult

object ProfilePresenterOnStartUpdateClosure :
  Function<SubscriptionsUpdateResult, Boolean> {
  override fun apply(it: SubscriptionsUpdateResult): Boolean {
    return it.isLocalSubscriptionsUpdated
  }
}
