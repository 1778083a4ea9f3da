/*
 * Contract for the notifications screen view: each screen-specific call carries a flag saying
 * whether the rate-app item should be shown, and BasicView brings the loader and error calls.
 */
package ru.telvolin.search.presentation.screens.notifications

import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.presentation.screens.core.BasicView

interface NotificationView : BasicView {
    fun showOfferMailToSupportDialog(showRateAppItem: Boolean)
    fun showRateAppDialog(showRateAppItem: Boolean)
    fun refreshAdapter(showRateAppItem: Boolean)
    fun refreshFields(filterNotifications: FilterNotifications, showRateAppItem: Boolean)
}
