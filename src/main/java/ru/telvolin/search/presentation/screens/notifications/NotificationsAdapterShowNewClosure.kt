/*
 * Orders notifications newest first by negating the comparison of their created dates; showNew
 * sorts with it.
 */
package ru.telvolin.search.presentation.screens.notifications

import ru.telvolin.search.data.models.notification.Notification

object NotificationsAdapterShowNewClosure : Comparator<Notification> {
    override fun compare(notification1: Notification, notification2: Notification) =
        notification1.created.compareTo(notification2.created) * -1
}
