/*
 * Defines the app's navigation destinations as Cicerone screens, each of which builds its fragment
 * only when getFragment is called. Every screen extends the nested SupportAppScreen and overrides
 * getFragment to create the fragment and pass its inputs. Inputs go either into an arguments
 * Bundle under string keys or onto properties of the new fragment. The screen key always comes
 * from SupportAppScreen: it is the class's canonical name, or the delegate's key when a delegate
 * is set. Argument-free screens with a companion object give it a fresh instance as delegate, so
 * the companion can itself be used as the screen.
 */
package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import java.util.Date

import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment
import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.cropp.CroppFragment
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment
import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment
import ru.telvolin.search.presentation.screens.error.ErrorFragment
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment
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
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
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
import ru.telvolin.search.presentation.utils.DateTimeUtil

class Screens {
    class WebSSO : SupportAppScreen() {
        override fun getFragment(): Fragment = WebSSOFragment()

        /**
         * Lets callers pass Screens.WebSSO as a screen. The WebSSO() delegate supplies both the
         * fragment and the key, so the companion's key is that of WebSSO, not of WebSSO.Companion.
         * The other companions below work the same way.
         */
        companion object : SupportAppScreen(WebSSO())
    }

    /** Base screen; when [delegate] is set, fragment creation and the screen key are taken from it. */
    abstract class SupportAppScreen(val delegate: SupportAppScreen? = null) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getFragment(): Fragment = delegate?.fragment ?: TODO()
        /**
         * Final, so no screen can change its key. The key depends only on the class, so
         * ContactNumbers("a") and ContactNumbers("b") share one key. requireNotNull throws
         * IllegalArgumentException for a class with no canonical name, such as an anonymous or
         * local class.
         */
        final override fun getScreenKey(): String = delegate?.screenKey ?: requireNotNull(javaClass.canonicalName)
    }

    class AboutApp : SupportAppScreen() {
        override fun getFragment(): Fragment = AboutAppFragment()
    }

    class Agreement : SupportAppScreen() {
        /**
         * The title resource and the URL from the companion are passed to WebViewFragment.create,
         * which builds the fragment.
         */
        override fun getFragment(): Fragment = WebViewFragment.create(R.string.title_agreement, URL)

        companion object {
            private const val URL =
                "https://search-app.example/app-authorise/user-agreement.html"
        }
    }

    class AutoExit : SupportAppScreen() {
        override fun getFragment(): Fragment = AutoExitFragment()
    }

    class Confidentiality : SupportAppScreen() {
        override fun getFragment(): Fragment = ConfidentialityFragment()
    }

    class Connect : SupportAppScreen() {
        override fun getFragment(): Fragment = ConnectFragment()
    }

    class Contact : SupportAppScreen() {
        override fun getFragment(): Fragment = ContactFragment()

        companion object : SupportAppScreen(Contact())
    }

    data class ContactNumbers @JvmOverloads constructor(
        val contactId: String? = null,
        val screenId: String? = null
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = ContactNumbersFragment()

            val bundle = Bundle()
            // Keys are added only for non-null values, so the fragment must treat a missing
            // arg_contact_id or arg_screen_id as not given. The Bundle is still attached when it
            // is empty.
            contactId?.let {
                bundle.putString("arg_contact_id", it)
            }
            screenId?.let {
                bundle.putString("arg_screen_id", it)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    class Contacts : SupportAppScreen() {
        override fun getFragment(): Fragment = ContactsFragment()

        companion object : SupportAppScreen(Contacts())
    }

    data class ContactsSelect @JvmOverloads constructor(
        val isShowUser: Boolean? = false,
        val isShowNewUser: Boolean = false,
        val removingMsisdns: java.util.ArrayList<String>? = null,
        val screenId: String? = null
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = ContactsSelectFragment()

            val bundle = Bundle()
            // isShowUser defaults to false, so arg_show_users is normally written. An explicit
            // null leaves it out, while arg_show_new_user is written in every case.
            isShowUser?.let {
                bundle.putBoolean("arg_show_users", it)
            }
            bundle.putBoolean("arg_show_new_user", this.isShowNewUser)
            screenId?.let {
                bundle.putString("arg_screen_id", it)
            }
            removingMsisdns?.let {
                bundle.putStringArrayList("arg_removing_msisdns", it)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    data class Cropp @JvmOverloads constructor(
        val imageUri: String? = null,
        val imageFromCamera: Boolean? = null
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = CroppFragment()

            val bundle = Bundle()
            // Both values are optional; with neither set, the fragment receives an empty Bundle.
            imageUri?.let {
                bundle.putString("arg_image_uri", it)
            }
            imageFromCamera?.let {
                bundle.putBoolean("arg_image_from_camera", it)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    class Dependants : SupportAppScreen() {
        override fun getFragment(): Fragment = DependantsFragment()
    }

    class Error : SupportAppScreen() {
        override fun getFragment(): Fragment = ErrorFragment()

        companion object : SupportAppScreen(Error())
    }

    data class FamilyAccess @JvmOverloads constructor(
        val forceShowSponsors: Boolean = false
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = FamilyAccessFragment()

            val bundle = Bundle()

            // Always written, false by default. Bundle keys are case-sensitive, so this
            // capitalised key must match exactly what the fragment reads.
            bundle.putBoolean("ARG_SHOW_SPONSORS", forceShowSponsors)

            fragment.arguments = bundle

            return fragment
        }

    }

    class FamilyAccessActive : SupportAppScreen() {
        override fun getFragment(): Fragment = FamilyAccessActiveFragment()
    }

    class FamilyInvite : SupportAppScreen() {

        override fun getFragment(): Fragment = FamilyInviteFragment()

        companion object : SupportAppScreen(FamilyInvite())
    }

    data class Faq constructor(
        val article: ARTICLE = ARTICLE.DEFAULT
    ) : SupportAppScreen() {

        /**
         * Each constant selects one fixed article path in getFragment. The when there is an
         * exhaustive expression, so a new constant fails to compile until it is given a path.
         */
        enum class ARTICLE {
            DEFAULT,
            DEVICES_BASE,
            DEVICES_ACCURACY,
            FAMILY_ACCESS,
            POWER_SAVING
        }

        override fun getFragment(): Fragment {
            val articleUrl = when (article) {
                ARTICLE.DEFAULT -> ""
                ARTICLE.DEVICES_BASE -> "/ustroystva_124/408"
                ARTICLE.DEVICES_ACCURACY -> "/ustroystva_124/410"
                ARTICLE.FAMILY_ACCESS -> "/semeynyy_dostup_124/383"
                ARTICLE.POWER_SAVING -> "/ekonomiya_energii_124/407"
            }

            // The article is handed over by setting path and baseUrl on the fragment rather than
            // through its arguments.
            val fragment = FaqBrowserFragment()
            fragment.path = articleUrl
            fragment.baseUrl = "https://support.search-app.example/search_app"
            return fragment
        }
    }

    data class FaqArticle constructor(
        val node: FaqNode
    ) : SupportAppScreen() {
        /**
         * The label this@FaqArticle is needed here. Inside apply, an unqualified node would
         * resolve to the fragment's own node property and assign it to itself.
         */
        override fun getFragment(): Fragment = FaqArticleFragment().apply {
            this.node = this@FaqArticle.node
        }
    }

    data class FaqHeaders @JvmOverloads constructor(
        val node: FaqNode? = null
    ) : SupportAppScreen() {
        /**
         * Unlike FaqArticle and FaqTextArticle, node may be null here, and null is assigned as is.
         */
        override fun getFragment(): Fragment = FaqHeadersFragment().apply {
            this.node = this@FaqHeaders.node
        }
    }

    data class FaqTextArticle constructor(
        val node: FaqNode
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = FaqTextArticleFragment().apply {
            this.node = this@FaqTextArticle.node
        }
    }

    class Favorite : SupportAppScreen() {
        override fun getFragment(): Fragment = FavoriteFragment()
    }

    data class GeoZone(
        private val geoId: String? = null,
        private val stateExpanded: Boolean = false,
        private val isGeozoneComplete: Boolean = false
    ) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneFragment().apply {
            arguments = Bundle().apply {
                // Only geoId is optional. The two flags are always written and are false unless
                // given.
                geoId?.let { putString("arg_geozone_id", it) }
                putBoolean("arg_state_expanded", stateExpanded)
                putBoolean("arg_is_geozone_complete", isGeozoneComplete)
            }
        }
    }

    data class GeoZones(private val userId: String? = null) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozonesFragment().apply {
            arguments = Bundle().apply {
                // arg_user_id is present only when a user id was given.
                userId?.let {
                    putString("arg_user_id", it)
                    host
                }
            }
        }
    }

    data class GzMapCreate(
        private val lat: Double? = null,
        private val lon: Double? = null,
        private val zoom: Float? = null
    ) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneMapCreateFragment().apply {
            arguments = Bundle().apply {
                // Each coordinate and the zoom are written independently. For example, lat and lon
                // without zoom give the fragment only arg_lat and arg_lon.
                lat?.let { putDouble("arg_lat", it) }
                lon?.let { putDouble("arg_lon", it) }
                zoom?.let { putFloat("arg_zoom", it) }
            }
        }
    }

    data class GzMapEdit(private val geoId: String? = null) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneMapEditFragment().apply {
            arguments = Bundle().apply {
                geoId?.let { putString("arg_geozone_id", it) }
            }
        }
    }

    class GzNameCreate : SupportAppScreen() {
        override fun getFragment(): Fragment = GeozoneNameCreateFragment()

        companion object : SupportAppScreen(GzNameCreate())
    }

    data class GzNameEdit(private val geoId: String? = null) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneNameEditFragment().apply {
            arguments = Bundle().apply {
                geoId?.let { putString("arg_geozone_id", it) }
            }
        }
    }

    data class GzRulesCreate(private val userIds: ArrayList<String>? = null) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneRulesCreateFragment().apply {
            arguments = Bundle().apply {
                // The label picks the screen's own userIds. Inside the nested apply blocks the
                // Bundle and then the fragment are nearer receivers, so a same-named member of
                // either would otherwise be used.
                this@GzRulesCreate.userIds?.let { putStringArrayList("arg_user_ids", it) }
            }
        }
    }

    data class GzRulesEdit(
        private val userId: String? = null,
        private val geoZoneId: String? = null
    ) : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneRulesEditFragment().apply {
            arguments = Bundle().apply {
                // Both ids are optional and written separately, so either may be missing from the
                // Bundle.
                this@GzRulesEdit.userId?.let { putString("arg_user_id", it) }
                this@GzRulesEdit.geoZoneId?.let { putString("arg_geozone_id", it) }
            }
        }
    }

    class GzSelect : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozonesSelectFragment()

        companion object : SupportAppScreen(GzSelect())
    }

    class GzUserChanging : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneUsersChangingFragment()

        companion object : SupportAppScreen(GzUserChanging())
    }

    class GzUsersSelect : SupportAppScreen() {

        override fun getFragment(): Fragment = GeozoneUsersSelectFragment()

        companion object : SupportAppScreen(GzUsersSelect())
    }

    class HiddenUsers : SupportAppScreen() {
        override fun getFragment(): Fragment = HiddenUsersFragment()
    }

    data class MainMap(private val userId: String? = null) : SupportAppScreen()  {
        override fun getFragment(): Fragment = MainFragment().apply {
            // Without a user id, selectedUserFromArgs is never assigned and keeps the fragment's
            // own initial value.
            userId?.let { selectedUserFromArgs = it }
        }
    }

    class More : SupportAppScreen() {
        override fun getFragment(): Fragment = MoreFragment()
    }

    data class NewSmartDevice(val deviceType: DeviceType, val deviceId: String? = null): SupportAppScreen() {
        override fun getFragment(): Fragment = DeviceCreateFragment().apply {
            // deviceType is required and deviceId may be null; both are assigned to fragment
            // properties, null included.
            this.deviceId = this@NewSmartDevice.deviceId
            this.deviceType = this@NewSmartDevice.deviceType
        }
    }

    class NotificationMode : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = NotificationModeFragment()
    }

    class NotificationTime : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = NotificationTimeFragment()
    }

    object NotificationUsersSelect : Screens.SupportAppScreen() {
        /**
         * Declared as a single shared object; its key is the object's canonical name, the same
         * rule class screens follow.
         */
        override fun getFragment(): Fragment = NotificationsUsersSelectFragment()
    }

    data class Notifications(val filter: FilterNotifications = FilterNotifications()) :
        Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = NotificationsFragment()
            // The filter instance is assigned directly to the fragment, whereas
            // NotificationsFilter below passes it through the Bundle.
            fragment.filter = filter
            return fragment
        }
    }

    data class NotificationsFilter(val filter: FilterNotifications = FilterNotifications()) :
        Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = NotificationsFilterFragment()
            val args = Bundle()
            // putSerializable accepts the filter only because FilterNotifications is Serializable.
            // The default filter is built when the screen object is created.
            args.putSerializable("arg_filter", filter)
            fragment.arguments = args
            return fragment
        }
    }

    data class NotificationsFilterDates(
        val dateStart: Date? = null,
        val dateEnd: Date? = null
    ) : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = NotificationsFilterDatesFragment()
            val args = Bundle()
            // The date is written first, and the check below overwrites the same key when it
            // equals Date(Long.MIN_VALUE). Date equality compares millisecond values, so any Date
            // built from Long.MIN_VALUE matches. Example: that start date ends up as
            // DateTimeUtil.getNowDate() at fragment creation, while null leaves arg_date_start
            // out.
            if (dateStart != null) {
                args.putSerializable("arg_date_start", dateStart)
            }
            // A date at Long.MIN_VALUE is replaced with the current date
            if (dateStart == Date(Long.MIN_VALUE)) {
                args.putSerializable(
                    "arg_date_start",
                    DateTimeUtil.getNowDate()
                )
            }
            if (dateEnd != null) {
                args.putSerializable("arg_date_end", dateEnd)
            }
            // The end date gets the same replacement under arg_date_end.
            if (dateEnd == Date(Long.MIN_VALUE)) {
                args.putSerializable(
                    "arg_date_end",
                    DateTimeUtil.getNowDate()
                )
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * As a data class property, the BooleanArray is compared by reference in equals and hashCode.
     * Two screens whose arrays hold the same values are therefore unequal unless they share one
     * array.
     */
    data class NotificationsFilterEvents(val events: BooleanArray? = null) : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = NotificationsFilterEventsFragment()
            val args = Bundle()
            if (events != null) {
                args.putBooleanArray("arg_events", events)
            }
            fragment.arguments = args
            return fragment
        }
    }

    data class NotificationsSettings(val userId: String? = null) : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = NotificationsSettingsFragment()
            val args = Bundle()
            if (userId != null) {
                args.putString("arg_user_id", userId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    data class Paths(val userId: String? = null, val date: Date? = null) : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = PathHistoryFragment()
            // Both null and an empty string leave the fragment's userId unassigned.
            if (!userId.isNullOrEmpty()) {
                fragment.userId = userId
            }

            // The fallback DateTimeUtil.getNowDate() is called when the fragment is built, not
            // when the Paths object is created.
            fragment.date = date ?: DateTimeUtil.getNowDate()

            return fragment
        }
    }

    data class Pin(val logoutEnable: Boolean? = null, val touchVisible: Boolean? = null) : Screens.SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment = PinFragment()
            val args = Bundle()
            // Each flag is written only when given, so the fragment can tell an unset flag from
            // false.
            logoutEnable?.let { args.putBoolean("arg_logout_enable", it) }
            touchVisible?.let { args.putBoolean("arg_touch_visible", it) }
            fragment.arguments = args
            return fragment
        }
    }

    class PowerSaveMode : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = PowerSaveModeFragment()
    }

    class PrivacyPolicy : Screens.SupportAppScreen() {
        /**
         * Uses the same WebViewFragment as Agreement, with the URL written inline instead of in a
         * companion.
         */
        override fun getFragment(): Fragment = WebViewFragment.create(
            R.string.title_privacy_policy,
            "https://app.example/docs/privacy-policy.html"
        )
    }

    class Profile : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileFragment()

        companion object : SupportAppScreen(Profile())
    }

    class ProfileEdit : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileEditFragment()
    }

    object QrScan : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = QrFragment()
    }

    object Queries : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = QueriesFragment()
    }

    class Security : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = SecurityFragment()
    }

    class SendMessage : Screens.SupportAppScreen() {
        override fun getFragment(): Fragment = SendMessageFragment()

        companion object : SupportAppScreen(SendMessage())
    }

    data class ServiceConnected(
        val billingServiceId: String,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ServiceConnectedFragment().apply {
            // The required billingServiceId becomes the fragment's activatedServiceId.
            activatedServiceId = billingServiceId
        }
    }

    /**
     * With no argument the device type is COLLAR.
     */
    data class ServiceDevice(val deviceType: DeviceType = DeviceType.COLLAR) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return ServiceDeviceFragment().apply {
                this.deviceType = this@ServiceDevice.deviceType
            }
        }
    }

    class Services : SupportAppScreen() {
        override fun getFragment(): Fragment = ServicesFragment()
    }

    class Settings : SupportAppScreen() {
        override fun getFragment(): Fragment = SettingsFragment()

        companion object : SupportAppScreen(Settings())
    }

    class SignIn : SupportAppScreen() {
        override fun getFragment(): Fragment = SignInFragment()

        companion object : SupportAppScreen(SignIn())
    }

    class Sos : SupportAppScreen() {
        override fun getFragment(): Fragment = SosFragment()
    }

    class Splash : SupportAppScreen() {
        override fun getFragment(): Fragment = SplashFragment()

        companion object : SupportAppScreen(Splash())
    }

    data class Sponsors(val showOnlySponsors: Boolean = false) : SupportAppScreen() {
        override fun getFragment(): Fragment = SponsorsFragment().apply {
            arguments = Bundle().apply {
                // Always written, false by default.
                putBoolean("arg_show_only_sponsors", this@Sponsors.showOnlySponsors)
            }
        }
    }

    data class StartServices(val showToolbarBackButton: Boolean = false) : SupportAppScreen() {
        override fun getFragment(): Fragment = StartServicesFragment().apply {
            this.showToolbarBackButton = this@StartServices.showToolbarBackButton
        }
    }

    data class Stories(val isStartedManually: Boolean = false) : SupportAppScreen() {
        override fun getFragment(): Fragment = StoriesFragment().apply {
            arguments = Bundle().apply {
                // Always written. The key is capitalised, and Bundle keys are case-sensitive.
                putBoolean("ARG_STARTED_MANUALLY", this@Stories.isStartedManually)
            }
        }
    }

    class Support : SupportAppScreen() {
        override fun getFragment(): Fragment = SupportFragment()

        companion object : SupportAppScreen(Support())
    }

    /**
     * A plain class, not a data class, so two instances with the same url are not equal. The url
     * is set as a fragment property.
     */
    class TnpsBrowser(val url: String) : SupportAppScreen() {
        override fun getFragment(): Fragment = TnpsWebViewFragment().apply {
            this.url = this@TnpsBrowser.url
        }
    }

    data class User(val userId: String? = null) : SupportAppScreen() {
        override fun getFragment(): Fragment = UserFragment().apply {
            arguments = Bundle().apply {
                // arg_user_id is omitted when no user id is given; UserSettings below follows the
                // same rule.
                this@User.userId?.let { putString("arg_user_id", it) }
            }
        }
    }

    data class UserSettings(val userId: String? = null) : SupportAppScreen() {
        override fun getFragment(): Fragment = UserSettingFragment().apply {
            arguments = Bundle().apply {
                this@UserSettings.userId?.let { putString("arg_user_id", it) }
            }
        }
    }

    class Users : SupportAppScreen() {
        override fun getFragment(): Fragment = UsersFragment()

        companion object : SupportAppScreen(Users())
    }

    data class UsersSelect(
        val removingMsisdns: List<String>? = null,
        val contactType: ContactType = ContactType.ALL,
        val showArrows: Boolean = false,
        val navBarState: NavigationBarStates = NavigationBarStates.HIDDEN,
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return UsersSelectFragment().apply {
                arguments = Bundle().apply {
                    // A null list becomes an empty one, so arg_removing_msisdns is always present.
                    // The values are copied into a new ArrayList because putStringArrayList takes
                    // an ArrayList, not a List.
                    putStringArrayList("arg_removing_msisdns", ArrayList(this@UsersSelect.removingMsisdns.orEmpty()))
                    putSerializable("arg_contact_type", this@UsersSelect.contactType)
                    putBoolean("arg_show_arrows", this@UsersSelect.showArrows)
                    // The navigation bar state goes under arg_show_nav_bar as a Serializable value
                    // and is HIDDEN unless given; the contact type defaults to ALL.
                    putSerializable("arg_show_nav_bar", this@UsersSelect.navBarState)
                }
            }
        }
    }

    class Watchers : SupportAppScreen() {
        override fun getFragment(): Fragment = WatchersFragment()
    }
}
