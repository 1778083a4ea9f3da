/*
 * Holds one RateAppState in memory, loaded by register from a callback and then replaced by
 * modified copies each time a setter runs. Every other method first calls checkRegistered, so
 * register must come before anything else. The setters return this so calls can be chained, and
 * commit passes the current state to a callback. The two shouldShow methods compare millisecond
 * differences from today against thresholds in the state's config.
 */
package ru.telvolin.search.presentation.screens.common_components.rate_app

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Компонент для наблюдения за состоянием приложения [RateApp].
 */
internal class RateAppImpl : RateApp {

    /**
     * Set to true only in register and never reset.
     */
    private var isRegistered = false

    private lateinit var rateAppState: RateAppState

    /**
     * check throws IllegalStateException with this message whenever register has not run.
     */
    private fun checkRegistered() {
        val exceptionMessage = "Please register the RateApp component"
        check(isRegistered) { exceptionMessage }
    }

    override fun register(state: () -> RateAppState) {
        val lock = ReentrantLock()
        lock.withLock {
            isRegistered = true
            // The callback runs once per register call, so later changes on the caller's side are
            // not seen until register is called again.
            rateAppState = state()
        }
    }

    override fun refreshStateForCurrentContactCard(
        today: Long,
        state: RateAppContactCardState,
    ): RateApp {
        checkRegistered()
        // Replaces today, which every day and minute difference below is measured from, and
        // rebuilds the contact card state from the argument's four fields.
        rateAppState = rateAppState.copy(
            today = today,
            contactCardState = RateAppContactCardState(
                state.userContactsExceptOwner,
                state.dayBillingServiceActivated,
                state.locationRadius,
                state.locationUpdateTime,
            ),
        )
        return this
    }

    override fun setShownNotificationsCounter(shownNotificationsCounter: Int): RateApp {
        checkRegistered()
        // Only the counter changes; the previous dayNotificationSettingsChanged is carried over.
        rateAppState = rateAppState.copy(
            notificationsState = RateAppNotificationsState(
                shownNotificationsCounter,
                rateAppState.notificationsState.dayNotificationSettingsChanged,
            ),
        )
        return this
    }

    override fun commit(onCommit: (RateAppState) -> Unit) {
        checkRegistered()
        onCommit.invoke(rateAppState)
    }

    override fun shouldShowContactCardWidget(): Boolean {
        checkRegistered()

        val hasEnoughContacts = rateAppState.contactCardState.userContactsExceptOwner >= rateAppState.contactCardConfig.minUsersExceptOwner
        // DAYS.convert truncates, so 164160000 ms (1.9 days) counts as 1 day and fails a minimum
        // of 2.
        val isSubscriptionOldEnough = TimeUnit.DAYS.convert(rateAppState.today - rateAppState
            .contactCardState.dayBillingServiceActivated,
            TimeUnit.MILLISECONDS) >= rateAppState
            .contactCardConfig.minDaysSinceSubscriptionActivated
        val isLocationAccurate = rateAppState.contactCardState.locationRadius <= rateAppState
            .contactCardConfig.radiusContactLocationIsValid
        // A negative difference, such as an update time 30000 ms after today, converts to 0
        // minutes and passes.
        val isLocationFresh = TimeUnit.MINUTES.convert(rateAppState.today - rateAppState
            .contactCardState.locationUpdateTime,
            TimeUnit.MILLISECONDS) <= rateAppState
            .contactCardConfig.minutesContactLocationIsValid
        val widgetBetweenSeries = TimeUnit.DAYS.convert(rateAppState.today - rateAppState
            .dayRateAppWidgetShown,
            TimeUnit.MILLISECONDS) >= rateAppState
            .contactCardConfig.minDaysSinceWidgetPreviousTimeShown
        // While isWidgetShown is false, dayRateAppWidgetShown is ignored.
        val isBetweenSeriesConditionSatisfied = !rateAppState.isWidgetShown || widgetBetweenSeries
        // All six conditions must hold; once isAppRated is true, the result is false no matter
        // what the rest are.
        return !rateAppState.isAppRated && isBetweenSeriesConditionSatisfied &&
            hasEnoughContacts && isSubscriptionOldEnough && isLocationAccurate && isLocationFresh
    }

    override fun shouldShowNotificationsWidget(): Boolean {
        checkRegistered()

        val hasEnoughNotifications = rateAppState.notificationsState.shownNotificationsCounter >= rateAppState.notificationsConfig.minDailyNotificationsCount
        val isSettingsChangeOldEnough = TimeUnit.DAYS.convert(
            rateAppState.today - rateAppState
                .notificationsState.dayNotificationSettingsChanged,
            TimeUnit.MILLISECONDS
        ) >= rateAppState
            .notificationsConfig.minDaysSinceNotificationSettingsChanged
        // Same interval as the contact card check, but its threshold comes from
        // notificationsConfig, so the two widgets can require different gaps.
        val widgetBetweenSeries = TimeUnit.DAYS.convert(
            rateAppState.today - rateAppState
                .dayRateAppWidgetShown,
            TimeUnit.MILLISECONDS
        ) >= rateAppState
            .notificationsConfig.minDaysSinceWidgetPreviousTimeShown
        val isBetweenSeriesConditionSatisfied = !rateAppState.isWidgetShown || widgetBetweenSeries
        return !rateAppState.isAppRated && isBetweenSeriesConditionSatisfied && hasEnoughNotifications && isSettingsChangeOldEnough
    }

    override fun setWidgetShown(): RateApp {
        checkRegistered()
        // Leaves dayRateAppWidgetShown unchanged; the gap checks only take effect once this flag
        // and that day are both set.
        rateAppState = rateAppState.copy(isWidgetShown = true)
        return this
    }

    override fun setAppRated(): RateApp {
        checkRegistered()
        rateAppState = rateAppState.copy(isAppRated = true)
        return this
    }

    /**
     * The value is in milliseconds, the same unit as today, which the shouldShow methods subtract
     * it from.
     */
    override fun setDayRateAppWidgetShown(dayRateAppWidgetShown: Long): RateApp {
        checkRegistered()
        rateAppState = rateAppState.copy(dayRateAppWidgetShown = dayRateAppWidgetShown)
        return this
    }
}
