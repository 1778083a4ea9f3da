/*
 * RxJava predicate that decides whether a location switch change goes on to a request. It never
 * reads the ContactInfo it tests, only the three values fixed at construction.
 */
package ru.telvolin.search.presentation.screens.users.settings

import io.reactivex.functions.Predicate

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.models.watcher.Watcher

/**
 * Nothing passes while myLocationVisible is false. When it is true: APPROVED with switch true
 * gives false, REFUSED with switch true gives true, UNAPPROVED with switch true gives true, and a
 * null watcher always gives true.
 */
class ChangeToWatchingFilter(
  private val myLocationVisible: Boolean,
  private val watcher: Watcher?,
  private val switchMyLocation: Boolean
) : Predicate<ContactInfo> {
  // Lets the change through only when the requested switch state differs from the watcher's status
  override fun test(info: ContactInfo): Boolean =
    if (
      myLocationVisible &&
      !(watcher?.status == StatusEnum.APPROVED && switchMyLocation) &&
      !(watcher?.status == StatusEnum.REFUSED && !switchMyLocation) &&
      !(watcher?.status == StatusEnum.UNAPPROVED && !switchMyLocation)
    ) true else false
}
