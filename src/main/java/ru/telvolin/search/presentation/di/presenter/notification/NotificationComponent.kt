/*
 * Dagger subcomponent through which the notifications screen and its filter, settings and
 * user-select fragments all draw bindings from NotificationsModule.
 */
package ru.telvolin.search.presentation.di.presenter.notification

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment
import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment
import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment
import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment

@PerScreen
@Subcomponent(modules = [NotificationsModule::class])
interface NotificationComponent {
    /**
     * Overloads are chosen by the argument's compile-time type, so a fragment typed only as a base
     * class would match none of them.
     */
    fun inject(fragment: NotificationsFilterDatesFragment)
    fun inject(fragment: NotificationsFilterEventsFragment)
    fun inject(fragment : NotificationsFilterFragment)
    fun inject(fragment : NotificationsFragment)
    fun inject(fragment : NotificationsSettingsFragment)
    fun inject(fragment : NotificationsUsersSelectFragment)
}
