/*
 * One Dagger subcomponent serves the settings screen and its sub-screens: confidentiality, hidden
 * users, general, notification mode and time, auto exit and SOS. It has an empty module list, so
 * every presenter or service these fragments request must be bound in the parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.settings

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.settings.SettingsFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.ConfidentialityFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersFragment
import ru.telvolin.search.presentation.screens.settings.general.GeneralFragment
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimeFragment
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitFragment
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment

/**
 * An empty modules array behaves like omitting it. A binding specific to settings needs a module
 * listed here.
 */
@Subcomponent(modules = [])
interface SettingsComponent {
    /**
     * These overloads differ only by parameter type, so Dagger picks the member injector from the
     * static type passed in. A subclass passed as its parent type gets only the parent's fields
     * injected.
     */
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: ConfidentialityFragment)
    fun inject(fragment: HiddenUsersFragment)
    fun inject(fragment: GeneralFragment)
    fun inject(fragment: NotificationModeFragment)
    fun inject(fragment: NotificationTimeFragment)
    fun inject(fragment: AutoExitFragment)
    fun inject(fragment: SosFragment)
}
