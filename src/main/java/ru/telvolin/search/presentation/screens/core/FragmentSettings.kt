/*
 * Maps each screen fragment to an immutable bundle of screen-chrome settings (toolbar mode, title
 * and menu resources, elevation, progress and navigation bar states, a map asset path and several
 * feature flags) and lets that bundle travel through an Android Parcel. A caller passes a
 * BaseFragment instance to getSettings, whose runtime type test picks one preset, and any field a
 * preset omits keeps its constructor default. Parcel support is written by hand. writeToParcel
 * emits the thirteen properties in a fixed order, and the CREATOR's createFromParcel reads them
 * back in that same order, so the two sides must always change together.
 */
package ru.telvolin.search.presentation.screens.core

import android.os.Parcel
import android.os.Parcelable

import ru.telvolin.search.R
import ru.telvolin.search.presentation.screens.addresses.AddressesFragment
import ru.telvolin.search.presentation.screens.addresses.address.AddressFragment
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditFragment
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapFragment
import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment
import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.cropp.CroppFragment
import ru.telvolin.search.presentation.screens.devices.DevicesFragment
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment
import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment
import ru.telvolin.search.presentation.screens.error.ErrorFragment
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment
import ru.telvolin.search.presentation.screens.geozones.complete.GeozoneCompleteFragment
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment
import ru.telvolin.search.presentation.screens.geozones.type.GeozoneTypeFragment
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.main.calls.CallsFragment
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryFragment
import ru.telvolin.search.presentation.screens.main.pathshistory.paths.LegacyPathsFragment
import ru.telvolin.search.presentation.screens.more.MoreFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment
import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment
import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment
import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment
import ru.telvolin.search.presentation.screens.pin.PinFragment
import ru.telvolin.search.presentation.screens.service.ServicesFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment
import ru.telvolin.search.presentation.screens.settings.SettingsFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.ConfidentialityFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment
import ru.telvolin.search.presentation.screens.settings.general.GeneralFragment
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimeFragment
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitFragment
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment
import ru.telvolin.search.presentation.screens.splash.SplashFragment
import ru.telvolin.search.presentation.screens.support.SupportFragment
import ru.telvolin.search.presentation.screens.support.WebViewFragment
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqArticleFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqHeadersFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqTextArticleFragment
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment
import ru.telvolin.search.presentation.screens.tnps.TnpsWebViewFragment
import ru.telvolin.search.presentation.screens.users.UsersFragment
import ru.telvolin.search.presentation.screens.users.contact.ContactFragment
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersFragment
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment
import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment
import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment
import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment
import ru.telvolin.search.presentation.screens.users.user.UserFragment

/**
 * Every property is a val with a default, so a FragmentSettings built with no arguments is the
 * fallback that getSettings returns for unmatched fragments. That fallback has fullScreen false,
 * toolbar NONE_BUTTON, title R.string.empty, menu R.menu.menu_empty, elevation on, progress bar
 * FIRST, navigation bar HIDDEN, every other flag false and mapAssetFileName empty. As a data class
 * it gets equality by fields and a copy method for deriving variants. A property added here must
 * also be added to writeToParcel and createFromParcel at matching positions, or it resets to its
 * default after a parcel round trip.
 */
data class FragmentSettings(
    val fullScreen: Boolean = false,
    val toolbarState: ToolbarStates = ToolbarStates.NONE_BUTTON,
    val titleId: Int = R.string.empty,
    val menuId: Int = R.menu.menu_empty,
    val showElevation: Boolean = true,
    val progressBarState: ProgressBarStates = ProgressBarStates.FIRST,
    val navigationBarState: NavigationBarStates = NavigationBarStates.HIDDEN,
    val locationChanged: Boolean = false,
    val connectionChanged: Boolean = false,
    val mapAssetFileName: String = "",
    val showFavouritesSettings: Boolean = false,
    val showGeozonesSettings: Boolean = false,
    val isContentLoadingProgressBarEnabled: Boolean = false
) : Parcelable {

    /**
     * Holds the per-fragment lookup and the CREATOR that the Parcelable contract finds by name.
     * Both sit in the companion so Java code and the framework can reach them as static members of
     * FragmentSettings. Neither keeps any state between calls: getSettings builds a new object on
     * every call, and CREATOR is a single stateless object.
     */
    companion object {

        @JvmStatic
        fun getSettings(instance: BaseFragment): FragmentSettings {
            // A when with is branches stops at the first type that matches. If one listed fragment
            // class ever extends another listed class, the subclass branch must sit above its
            // parent, or the parent's preset wins. FaqArticleFragment and FaqTextArticleFragment
            // share one branch through a comma-separated condition. Some presets pass a value
            // equal to the default, such as NONE_BUTTON for WebSSOFragment and FIRST for
            // UsersSelectFragment; this gives the same result as omitting it. Several screens
            // reuse one title: title_dependants appears in four presets, path_history_title in
            // three, and title_start_services, title_profile and title_contact_book in two each.
            return when (instance) {
                is AddressFragment -> FragmentSettings(
                    titleId = R.string.title_address,
                    menuId = R.menu.menu_edit,
                    locationChanged = true,
                    connectionChanged = true,
                    mapAssetFileName = "maps/address.html"
                )

                is AddressEditFragment -> FragmentSettings(
                    titleId = R.string.title_address_edit,
                    menuId = R.menu.menu_create,
                    connectionChanged = true
                )

                is AddressMapFragment -> FragmentSettings(
                    titleId = R.string.title_address_map,
                    menuId = R.menu.menu_create,
                    locationChanged = true,
                    mapAssetFileName = "maps/address_map.html"
                )

                is AddressesFragment -> FragmentSettings(
                    titleId = R.string.title_addresses,
                    menuId = R.menu.menu_add_search,
                    connectionChanged = true
                )

                is ConnectFragment -> FragmentSettings(
                    fullScreen = true,
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.ZERO,
                    navigationBarState = NavigationBarStates.INVISIBLE,
                )

                is SignInFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.ZERO,
                    navigationBarState = NavigationBarStates.INVISIBLE,
                )

                is StoriesFragment -> FragmentSettings(
                    fullScreen = true,
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.NONE,
                )

                is WebSSOFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.NONE_BUTTON,
                    titleId = R.string.title_websso,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.INVISIBLE,
                    isContentLoadingProgressBarEnabled = true
                )

                is CroppFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_cropp,
                    menuId = R.menu.menu_complete,
                    showElevation = false
                )

                is ErrorFragment -> FragmentSettings(
                    titleId = R.string.title_error
                )

                is GeozoneCompleteFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.CLOSE_BUTTON,
                    titleId = R.string.title_geozone_complete,
                    menuId = R.menu.menu_edit,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true,
                    mapAssetFileName = "maps/geozone.html"
                )

                is GeozoneFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone,
                    menuId = R.menu.menu_edit_create,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    locationChanged = true,
                    connectionChanged = true,
                    mapAssetFileName = "maps/geozone.html"
                )

                is GeozoneMapCreateFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_map_create,
                    menuId = R.menu.menu_next,
                    showElevation = false,
                    locationChanged = true,
                    mapAssetFileName = "maps/geozone_map.html"
                )

                is GeozoneMapEditFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_map_edit,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    locationChanged = true,
                    mapAssetFileName = "maps/geozone_map.html"
                )

                is GeozoneNameCreateFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_name_create,
                    menuId = R.menu.menu_next_create,
                    showElevation = false
                )

                is GeozoneNameEditFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_name_edit,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true
                )

                is GeozoneRulesCreateFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_rules_create,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    connectionChanged = true
                )

                is GeozoneRulesEditFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_rules_edit,
                    showElevation = false,
                    connectionChanged = true
                )

                is GeozonesSelectFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozones_select,
                    showElevation = false,
                    connectionChanged = true
                )

                is GeozoneTypeFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_type,
                    menuId = R.menu.menu_next_create,
                    showElevation = false
                )

                is GeozoneUsersChangingFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_users_changing,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    connectionChanged = true
                )

                is GeozoneUsersSelectFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozone_users_select,
                    menuId = R.menu.menu_next,
                    showElevation = false,
                    connectionChanged = true
                )

                is GeozonesFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_geozones,
                    menuId = R.menu.menu_add,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true
                )

                is CallsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_calls,
                    menuId = R.menu.menu_calendar,
                    showElevation = false,
                    progressBarState = ProgressBarStates.NONE,
                    connectionChanged = true
                )

                is LegacyPathsHistoryFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.path_history_title,
                    menuId = R.menu.menu_calendar,
                    showElevation = false,
                    progressBarState = ProgressBarStates.NONE,
                    locationChanged = true,
                    connectionChanged = true,
                    mapAssetFileName = "maps/path.html",
                    showGeozonesSettings = true
                )

                is PathHistoryFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.path_history_title,
                    menuId = R.menu.menu_calendar,
                    showElevation = false,
                    progressBarState = ProgressBarStates.NONE,
                    locationChanged = true,
                    connectionChanged = true,
                    mapAssetFileName = "maps/path.html",
                    showGeozonesSettings = true
                )

                is LegacyPathsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.path_history_title,
                    menuId = R.menu.menu_calendar,
                    showElevation = false
                )

                is MainFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.HIDDEN,
                    titleId = R.string.title_main,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MAIN,
                    locationChanged = true,
                    connectionChanged = true,
                    mapAssetFileName = "maps/main.html",
                    showFavouritesSettings = true,
                    showGeozonesSettings = true
                )

                is MoreFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.ZERO,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true
                )

                is NotificationsFilterEventsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications_filter_events,
                    menuId = R.menu.menu_complete,
                    showElevation = false
                )

                is NotificationsFilterDatesFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications_filter_dates,
                    menuId = R.menu.menu_complete,
                    showElevation = false
                )

                is NotificationsFilterFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications_filter,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    connectionChanged = true
                )

                is NotificationsSettingsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications_settings,
                    showElevation = false,
                    connectionChanged = true
                )

                is NotificationsUsersSelectFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications_users_select,
                    showElevation = false,
                    connectionChanged = true
                )

                is NotificationsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notifications,
                    menuId = R.menu.menu_filter,
                    showElevation = false,
                    connectionChanged = true
                )

                is PinFragment -> FragmentSettings(
                    fullScreen = true,
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.ZERO
                )

                is DependantsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_dependants,
                    showElevation = false,
                    connectionChanged = true,
                    isContentLoadingProgressBarEnabled = true
                )

                is FamilyAccessFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_dependants,
                    showElevation = false,
                    connectionChanged = true
                )

                is FamilyAccessActiveFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_dependants,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is SponsorsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_dependants,
                    showElevation = false,
                    connectionChanged = true
                )

                is ServicesFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_services,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is ServiceDeviceFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_service_device_collar,
                    showElevation = false,
                    connectionChanged = true
                )

                is ServiceConnectedFragment -> FragmentSettings(
                    titleId = R.string.title_service_connected,
                    menuId = R.menu.menu_close,
                    showElevation = false,
                    connectionChanged = true
                )

                is StartServicesFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_start_services,
                    menuId = R.menu.menu_exit,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is FamilyInviteFragment -> FragmentSettings(
                    titleId = R.string.title_start_services,
                    menuId = R.menu.menu_exit,
                    showElevation = false,
                    connectionChanged = true
                )

                is HiddenUsersFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_hidden_users,
                    menuId = R.menu.menu_search,
                    showElevation = false,
                    connectionChanged = true
                )

                is WatchersFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_watchers,
                    showElevation = false,
                    connectionChanged = true,
                    isContentLoadingProgressBarEnabled = true
                )

                is ConfidentialityFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_confidentiality,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE
                )

                is NotificationModeFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notification_mode,
                    showElevation = false,
                    connectionChanged = true
                )
                is NotificationTimeFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_notification_time,
                    showElevation = false,
                    connectionChanged = true
                )
                is GeneralFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_general,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE
                )

                is ProfileFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_profile,
                    menuId = R.menu.menu_edit,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    isContentLoadingProgressBarEnabled = true
                )

                is ProfileEditFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_profile,
                    menuId = R.menu.menu_save,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is AutoExitFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_autoexit,
                    showElevation = false,
                    connectionChanged = true
                )

                is SecurityFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_security,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is PowerSaveModeFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.settings_power_save_mode_title,
                    showElevation = false
                )

                is SosFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_sos,
                    showElevation = false,
                    connectionChanged = true,
                    isContentLoadingProgressBarEnabled = true
                )

                is SettingsFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_settings,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true
                )

                is FavoriteFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_favorite,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.INVISIBLE,
                    connectionChanged = true
                )

                is SplashFragment -> FragmentSettings(
                    fullScreen = true,
                    toolbarState = ToolbarStates.HIDDEN,
                    showElevation = false,
                    progressBarState = ProgressBarStates.ZERO,
                    navigationBarState = NavigationBarStates.INVISIBLE
                )

                is FaqHeadersFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    showElevation = false
                )

                is SupportFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_support,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE
                )
                is SendMessageFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.CLOSE_BUTTON,
                    titleId = R.string.title_send_message,
                    menuId = R.menu.menu_send,
                    showElevation = false
                )
                is AboutAppFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_about_app,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.MORE
                )

                is ContactFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_contact,
                    menuId = R.menu.menu_complete,
                    showElevation = false
                )

                is ContactsSelectFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_contact_book,
                    showElevation = false,
                    progressBarState = ProgressBarStates.SECOND
                )

                is ContactNumbersFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_contact_book
                )

                is QueriesFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_queries,
                    showElevation = false,
                    navigationBarState = NavigationBarStates.CONTACTS,
                    connectionChanged = true
                )

                is UsersSelectFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_users_select,
                    showElevation = false,
                    progressBarState = ProgressBarStates.FIRST,
                    navigationBarState = NavigationBarStates.MORE,
                    connectionChanged = true
                )

                is UserSettingFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_user_settings,
                    connectionChanged = true
                )

                is UserFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.title_user,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is UsersFragment -> FragmentSettings(
                    titleId = R.string.users_contacts,
                    menuId = R.menu.menu_edit_create,
                    showElevation = false,
                    progressBarState = ProgressBarStates.FIRST,
                    navigationBarState = NavigationBarStates.CONTACTS,
                    connectionChanged = true
                )

                is ContactsFragment -> FragmentSettings(
                    titleId = R.string.title_users,
                    menuId = R.menu.menu_edit_cancel,
                    showElevation = false,
                    progressBarState = ProgressBarStates.SECOND,
                    navigationBarState = NavigationBarStates.CONTACTS
                )

                is DevicesFragment -> FragmentSettings(
                    titleId = R.string.title_devices,
                    menuId = R.menu.menu_edit_create,
                    showElevation = false,
                    progressBarState = ProgressBarStates.FIRST,
                    navigationBarState = NavigationBarStates.CONTACTS
                )

                is DeviceCreateFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.CLOSE_BUTTON,
                    menuId = R.menu.menu_complete,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is QrFragment -> FragmentSettings(
                    fullScreen = true,
                    toolbarState = ToolbarStates.HIDDEN,
                    progressBarState = ProgressBarStates.ZERO,
                    navigationBarState = NavigationBarStates.INVISIBLE,
                )

                is WebViewFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is FaqBrowserFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.support_faq,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                is FaqArticleFragment,
                is FaqTextArticleFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    showElevation = false
                )

                is TnpsWebViewFragment -> FragmentSettings(
                    toolbarState = ToolbarStates.BACK_BUTTON,
                    titleId = R.string.tnps_component_browser_title,
                    showElevation = false,
                    isContentLoadingProgressBarEnabled = true
                )

                else -> FragmentSettings()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FragmentSettings> =
            object : Parcelable.Creator<FragmentSettings> {
                // Rebuilds settings by reading values in exactly the order writeToParcel wrote
                // them: int, string, int, int, int, string, string, int, int, string, int, int,
                // int. Each readString is followed by !!, so a null in any of the four string
                // slots throws NullPointerException. An enum name with no matching constant makes
                // valueOf throw IllegalArgumentException. Neither case is caught here, so either
                // one propagates to whoever is unparcelling.
                override fun createFromParcel(parcel: Parcel): FragmentSettings {
                    // Named arguments make the mapping easy to read, but Kotlin evaluates
                    // arguments in the order they are written at the call site. The order of these
                    // lines, not the constructor's parameter order, therefore decides which parcel
                    // value goes to which property. Each boolean comes back true for any nonzero
                    // int, matching the 1 and 0 that writeToParcel stores. No field is left to its
                    // default here, because all thirteen are read.
                    return FragmentSettings(
                        fullScreen = parcel.readInt() != 0,
                        toolbarState = ToolbarStates.valueOf(parcel.readString()!!),
                        titleId = parcel.readInt(),
                        menuId = parcel.readInt(),
                        showElevation = parcel.readInt() != 0,
                        progressBarState = ProgressBarStates.valueOf(parcel.readString()!!),
                        navigationBarState = NavigationBarStates.valueOf(parcel.readString()!!),
                        locationChanged = parcel.readInt() != 0,
                        connectionChanged = parcel.readInt() != 0,
                        mapAssetFileName = parcel.readString()!!,
                        showFavouritesSettings = parcel.readInt() != 0,
                        showGeozonesSettings = parcel.readInt() != 0,
                        isContentLoadingProgressBarEnabled = parcel.readInt() != 0
                    )
                }

                // Supplies the typed array that Parcelable array support asks for when it
                // unparcels several FragmentSettings at once.
                override fun newArray(size: Int): Array<FragmentSettings?> {
                    // Every slot starts as null until it is filled, hence the nullable element
                    // type. A size of zero yields an empty array.
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because none of the written values is a file descriptor, which is the only special
     * content this mask reports.
     */
    override fun describeContents() = 0

    /**
     * Serialises all thirteen properties as nine ints and four strings, in declaration order;
     * flags is not used. This sequence is the wire format that createFromParcel reads back.
     * Inserting, removing or reordering a write without the same change on the read side makes
     * every later read take a value from the wrong position. For example, the SplashFragment
     * preset writes 1, "HIDDEN", the R.string.empty id, the R.menu.menu_empty id, 0, "ZERO",
     * "INVISIBLE", 0, 0, an empty string, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go into the parcel as an int, 1 for true and 0 for false, because the read side
        // turns any nonzero int back into true. fullScreen is true only in the ConnectFragment,
        // StoriesFragment, PinFragment, SplashFragment and QrFragment presets. Each of those also
        // sets the toolbar to HIDDEN.
        parcel.writeInt(if (fullScreen) 1 else 0)
        // Enum values are written by name, and createFromParcel rebuilds them with valueOf, which
        // throws for a name that no constant has. Renaming a ToolbarStates constant therefore
        // breaks reading any parcel written under the old name. Presets choose HIDDEN, BACK_BUTTON
        // or CLOSE_BUTTON here. Those that leave it out, such as AddressFragment, ErrorFragment,
        // UsersFragment, DevicesFragment and FamilyInviteFragment, keep NONE_BUTTON.
        parcel.writeString(toolbarState.name)
        // titleId is written as the raw resource int. Generated R ids can differ between builds,
        // so the stored number only refers to the intended string within the same build that wrote
        // it. Presets without a titleId keep R.string.empty. These include FaqHeadersFragment,
        // WebViewFragment, DeviceCreateFragment, the FAQ article branch and the full-screen
        // presets.
        parcel.writeInt(titleId)
        // menuId uses the same raw int form as titleId, and presets that omit it keep
        // R.menu.menu_empty. One menu can serve several screens. menu_complete appears on many
        // edit, filter and select screens, and menu_calendar on CallsFragment, LegacyPathsFragment
        // and both path history presets.
        parcel.writeInt(menuId)
        // showElevation is the only boolean whose default is true, so presets switch it off
        // explicitly. Those that never mention it, such as the four address presets,
        // ErrorFragment, PinFragment, MoreFragment and QrFragment, keep it on.
        parcel.writeInt(if (showElevation) 1 else 0)
        // progressBarState uses the same name-and-valueOf scheme as the toolbar, so a renamed
        // ProgressBarStates constant fails on read. Presets pick ZERO (for example SplashFragment
        // and MoreFragment), NONE (StoriesFragment, CallsFragment and both path history presets)
        // or SECOND (ContactsSelectFragment and ContactsFragment). Three presets restate FIRST,
        // which is also the default.
        parcel.writeString(progressBarState.name)
        // navigationBarState is the third of the four strings. Only MainFragment uses MAIN.
        // CONTACTS goes to QueriesFragment, UsersFragment, ContactsFragment and DevicesFragment.
        // INVISIBLE goes to the connect, sign-in, web SSO, favourites, splash and QR presets. MORE
        // is used by several geozone, settings, support and about presets. Presets that omit it,
        // and unlisted fragments, get HIDDEN.
        parcel.writeString(navigationBarState.name)
        // locationChanged is true in exactly eight presets: AddressFragment, AddressMapFragment,
        // GeozoneFragment, both geozone map screens, both path history screens and MainFragment.
        // Each of these also sets a mapAssetFileName.
        parcel.writeInt(if (locationChanged) 1 else 0)
        // connectionChanged is set on many presets, including list and settings screens without a
        // map such as AddressesFragment and NotificationsFragment. It keeps the 1 and 0 encoding,
        // and its slot sits between locationChanged and mapAssetFileName in both methods.
        parcel.writeInt(if (connectionChanged) 1 else 0)
        // mapAssetFileName is written as a plain string, and the read side applies !! to
        // readString. Its non-null String type keeps a null from ever being written. Nine presets
        // give a path, all under maps/. GeozoneFragment and GeozoneCompleteFragment share
        // maps/geozone.html, the two geozone map screens share maps/geozone_map.html, and the two
        // path history screens share maps/path.html. GeozoneCompleteFragment is the one preset
        // with a map path but no locationChanged.
        parcel.writeString(mapAssetFileName)
        // showFavouritesSettings is true only in the MainFragment preset. It still takes a full
        // int slot, so every parcel carries it even when false.
        parcel.writeInt(if (showFavouritesSettings) 1 else 0)
        // showGeozonesSettings is true for MainFragment and for both path history presets,
        // LegacyPathsHistoryFragment and PathHistoryFragment. Every other preset writes 0 here.
        parcel.writeInt(if (showGeozonesSettings) 1 else 0)
        // isContentLoadingProgressBarEnabled is the last value written and must stay the last
        // value read. It is set on screens such as WebSSOFragment, ServicesFragment,
        // ProfileFragment, SecurityFragment, DeviceCreateFragment, FaqBrowserFragment and both web
        // view screens.
        parcel.writeInt(if (isContentLoadingProgressBarEnabled) 1 else 0)
    }
}
