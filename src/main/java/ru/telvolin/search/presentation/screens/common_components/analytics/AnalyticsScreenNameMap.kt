/*
 * Maps a fragment's class to the ScreenNames constant that analytics reports for that screen.
 * getNameFor compares the given class with a fixed list using exact Class equality and returns the
 * constant of the first match. Subclasses of a listed fragment and every unlisted fragment get
 * ScreenNames.IGNORED, which AnalyticsImpl's screen and menu-tap logging treats as a signal to log
 * nothing. The groups in the when follow sections of the app rather than package layout, so adding
 * a screen to analytics means adding one branch here with its constant.
 */
package ru.telvolin.search.presentation.screens.common_components.analytics

import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment
import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics.ScreenNames
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment
import ru.telvolin.search.presentation.screens.more.MoreFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment
import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment
import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment
import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment
import ru.telvolin.search.presentation.screens.service.ServicesFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment
import ru.telvolin.search.presentation.screens.settings.SettingsFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment
import ru.telvolin.search.presentation.screens.support.SupportFragment
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment
import ru.telvolin.search.presentation.screens.users.contact.ContactFragment
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment
import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment
import ru.telvolin.search.presentation.screens.users.user.UserFragment

/**
 * Stateless. The whole table lives in the when expression, so there is nothing to initialise and
 * nothing to keep in sync apart from the branches.
 */
object AnalyticsScreenNameMap {
    @JvmStatic
    fun getNameFor(clazz: Class<out BaseFragment>) =
        when (clazz) {
            // Вход в приложение:
            SignInFragment::class.java -> ScreenNames.VHOD_V_PRILOZHENIE
            // Branches are tried in order with equals on Class objects; a class listed twice would
            // only ever get the first of its constants.
            WebSSOFragment::class.java -> ScreenNames.VHOD_V_AKKAUNT

            // Часть экранов с картой:
            MainFragment::class.java -> ScreenNames.KARTA
            // PathHistoryFragment comes from the main package and is grouped next to MainFragment.
            // A fragment that extends either of them still falls to IGNORED, because matching does
            // not follow inheritance.
            PathHistoryFragment::class.java -> ScreenNames.KARTA_KONTAKT_ISTORIYA

            // Часть экранов с уведомлениями:
            NotificationsFragment::class.java -> ScreenNames.UVEDOMLENIYA
            // Constants here are chosen per class, not derived from packages:
            // GeozoneRulesEditFragment and GeozonesSelectFragment come from geozones packages, yet
            // this table gives them UVEDOMLENIYA constants.
            NotificationsUsersSelectFragment::class.java -> ScreenNames.UVEDOMLENIYA_NASTROIKA
            NotificationsSettingsFragment::class.java -> ScreenNames.UVEDOMLENIYA_GEOZONY_UCHASTNIKA
            GeozoneRulesEditFragment::class.java -> ScreenNames.UVEDOMLENIYA_UCHASTNIKA
            NotificationsFilterFragment::class.java -> ScreenNames.UVEDOMLENIYA_FILTER
            GeozonesSelectFragment::class.java -> ScreenNames.UVEDOMLENIYA_FILTER_GEOZONA
            NotificationsFilterEventsFragment::class.java -> ScreenNames.UVEDOMLENIYA_FILTER_EVENT
            NotificationsFilterDatesFragment::class.java -> ScreenNames.UVEDOMLENIYA_FILTER_DATY

            // Часть экранов со вкладкой контакты:
            ContactsSelectFragment::class.java -> ScreenNames.TELEFONNAYA_KNIGA
            // No constant in this table is used by two branches, so each returned constant points
            // back to exactly one fragment class.
            ContactsFragment::class.java -> ScreenNames.KONTAKTY
            ContactFragment::class.java -> ScreenNames.KONTAKTY_NOVYI_KONTAKT
            UserFragment::class.java -> ScreenNames.KONTAKTY_IZMENIT_KONTAKT
            // The group comments are only for reading. DeviceCreateFragment is placed here, but
            // its result depends on its class alone.
            DeviceCreateFragment::class.java -> ScreenNames.NOVOE_USTROISTVO

            // Меню "Еще":
            MoreFragment::class.java -> ScreenNames.MORE
            // Constants under MORE carry a prefix for the sub-section, such as MORE_PROFILE_ for
            // the profile screens below. The fragments' packages, such as service or settings, do
            // not have to match that prefix.
            ProfileFragment::class.java -> ScreenNames.MORE_PROFILE
            ProfileEditFragment::class.java -> ScreenNames.MORE_PROFILE_REDAKTOR
            ServicesFragment::class.java -> ScreenNames.MORE_PROFILE_PODPISKA
            FamilyAccessFragment::class.java -> ScreenNames.MORE_PROFILE_SEMYA
            WatchersFragment::class.java -> ScreenNames.MORE_PROFILE_OTSLEZHIVAYUT
            // Geozone screens are listed inside this group and use GEOZONY constants. The creation
            // steps for map, name, users and rules are separate fragment classes, so each step is
            // reported as its own screen.
            GeozonesFragment::class.java -> ScreenNames.GEOZONY
            GeozoneFragment::class.java -> ScreenNames.GEOZONY_GEOZONA
            UsersSelectFragment::class.java -> ScreenNames.GEOZONY_GEOZONA_UCHASTNIKI
            GeozoneNameEditFragment::class.java -> ScreenNames.GEOZONY_IZMENIT_GEOZONU
            GeozoneMapCreateFragment::class.java -> ScreenNames.GEOZONY_NOVAYA
            GeozoneNameCreateFragment::class.java -> ScreenNames.GEOZONY_NOVAYA_TIP
            GeozoneUsersSelectFragment::class.java -> ScreenNames.GEOZONY_NOVAYA_UCHASTNIKI
            GeozoneRulesCreateFragment::class.java -> ScreenNames.GEOZONY_UVEDOMLENIYA
            // The settings screens share the MORE_SETTINGS_ prefix, one constant for each fragment
            // class.
            SettingsFragment::class.java -> ScreenNames.MORE_SETTINGS
            NotificationModeFragment::class.java -> ScreenNames.MORE_SETTINGS_OPOVESCHENIYA
            SecurityFragment::class.java -> ScreenNames.MORE_SETTINGS_BEZOPASNOST
            SosFragment::class.java -> ScreenNames.MORE_SETTINGS_SOS
            FavoriteFragment::class.java -> ScreenNames.MORE_SETTINGS_IZBRANNYE
            PowerSaveModeFragment::class.java -> ScreenNames.MORE_SETTINGS_ENERGIYA
            SupportFragment::class.java -> ScreenNames.MORE_HELP
            // StoriesFragment comes from the autorisation package yet maps to a MORE_HELP
            // constant, so it is reported under that name wherever it is shown.
            StoriesFragment::class.java -> ScreenNames.MORE_HELP_TUTORIAL
            FaqBrowserFragment::class.java -> ScreenNames.MORE_HELP_FAQ
            SendMessageFragment::class.java -> ScreenNames.MORE_HELP_FEEDBACK
            // AboutAppFragment is the last listed class. Every other BaseFragment subclass,
            // including subclasses of the classes above, reaches the else branch.
            AboutAppFragment::class.java -> ScreenNames.MORE_HELP_ABOUT
            else -> ScreenNames.IGNORED
        }
}
