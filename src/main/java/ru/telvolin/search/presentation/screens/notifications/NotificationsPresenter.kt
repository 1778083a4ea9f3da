/*
 * Presenter for the notifications screen. It navigates through the Cicerone router, builds the
 * list adapters and records the rate-app widget state. Each rate-app change is a RateApp builder
 * chain ending in commit. The commit callback gets the resulting RateAppState and writes the
 * changed fields to localData, and the small closure classes supply those callbacks and the
 * adapter's click handlers. showRateAppItem stays false until onViewCreated reads the feature
 * toggle and registers the initial state.
 */
package ru.telvolin.search.presentation.screens.notifications

import java.util.ArrayList
import java.util.Date

import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractor
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppNotificationsState
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppState
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.notifications.users_select.UsersSelectAdapter
import ru.terrakok.cicerone.Router

class NotificationsPresenter(
    internal val localData: LocalData,
    val users: ContactsInfo,
    val geoZones: Geozones,
    val notifications: Notifications,
    val rules: Rules,
    private val rateApp: RateApp,
    internal val router: Router,
    val resultStore: ResultStoreDataSource,
    private val rateAppInteractor: RateAppConfigInteractor,
    private val featureTogglesInteractor: FeatureTogglesInteractor
) : BasePresenter<NotificationView>() {

    /**
     * Current filter. The settings listener closure force-unwraps its userId on a geozone click,
     * so userId must be non-null by then.
     */
    var filter = FilterNotifications()

    /**
     * Starts false and is set only in onViewCreated, so showRateAppItem is false before that call.
     */
    private var isFeatureRateAppEnabled = false

    fun back(userId: String) {
        // Stores userId as a result keyed by the Users screen's canonical class name, so that
        // screen can read it after exit. requireNotNull throws if the class has no canonical name.
        resultStore.addScreenData(
            screenName = requireNotNull(Screens.Users::class.java.canonicalName),
            type = ResultType.USER_ID,
            data = userId
        )
        router.exit()
    }

    /**
     * The filter list is passed as the msisdns to leave out of the selection, one decides whether
     * arrows are shown, and the nav bar is hidden there.
     */
    fun routeToUsersSelect(filter: ArrayList<String>?, one: Boolean) {
        router.navigateTo(
            Screens.UsersSelect(
                removingMsisdns = filter,
                showArrows = one,
                navBarState = NavigationBarStates.HIDDEN
            )
        )
    }

    /**
     * Suspends while it loads the visible contacts with APPROVED status. Tapping a user opens that
     * user's notification settings.
     */
    suspend fun createUsersSelectAdapter(): UsersSelectAdapter {
        return UsersSelectAdapter(
            mListener = object : UsersSelectClickListener {
                override fun onUserClick(userId: String) {
                    router.navigateTo(
                        Screens.NotificationsSettings(userId = userId)
                    )
                }
            },
            users = users.getAllVisible(
                status = StatusEnum.APPROVED
            )
        )
    }

    /**
     * Marks the widget as shown and stamps the current time in epoch millis. The commit callback
     * then saves both fields from the committed state.
     */
    fun setRateAppWidgetShown() {
        rateApp
            .setWidgetShown()
            .setDayRateAppWidgetShown(
                dayRateAppWidgetShown = Date().time
            )
            .commit { state ->
                localData.setWidgetShown(
                    state.isWidgetShown
                )
                localData.setDayRateAppWidgetShown(
                    state.dayRateAppWidgetShown
                )
            }
    }

    /**
     * The adapter's rate-positive and rate-negative clicks go to a closure that calls back into
     * this presenter.
     */
    fun createAdapter(filter: FilterNotifications, today: Date) = NotificationsAdapter(
        NotificationsPresenterCreateAdapterClosure(this), notifications, users, geoZones, filter, today
    )

    /**
     * Sets the shown-notifications counter, and the commit callback saves the committed counter to
     * localData.
     */
    fun setNotificationsCount(count: Int) {
        rateApp
            .setShownNotificationsCounter(count)
            .commit(NotificationsPresenterSetNotificationsCountClosure(this))
    }

    /**
     * Marks the app as rated, and the commit callback writes isAppRated to localData.
     */
    fun setAppRated() {
        rateApp
            .setAppRated()
            .commit(NotificationsPresenterSetAppRatedClosure(this))
    }

    /**
     * Requires both the cached toggle and RateApp's own check for the notifications widget.
     */
    val showRateAppItem: Boolean
        get() = isFeatureRateAppEnabled && rateApp.shouldShowNotificationsWidget()

    suspend fun onViewCreated() {
        // The toggle is read before anything else, so showRateAppItem is correct once this method
        // returns.
        isFeatureRateAppEnabled = featureTogglesInteractor.isRateAppNotificationsEnabled()

        val config = rateAppInteractor.getNotificationsConfig()

        // The lambda builds the starting RateAppState from the current time, the localData values
        // that the commit callbacks write, and the config fetched above.
        rateApp.register {
            RateAppState(
                today = Date().time,
                isAppRated = localData.getAppRated(),
                isWidgetShown = localData.getWidgetShown(),
                dayRateAppWidgetShown = localData.getDayRateAppWidgetShown(),
                notificationsState = RateAppNotificationsState(
                    shownNotificationsCounter = localData.getNotificationsShownSinceSettingsChangedCounter(),
                    dayNotificationSettingsChanged = localData.getDayNotificationSettingsChanged()
                ),
                notificationsConfig = config
            )
        }
    }
}
