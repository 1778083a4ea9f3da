/*
 * Sends app events to Firebase Analytics, gated by a feature toggle that setupAnalytics loads on a
 * background coroutine; until that finishes with true, every log method returns without logging.
 * setupAnalytics also fetches the instance token once, keeps it as clientId and sets it as a user
 * property. Each log method builds a Bundle, fills the shared fields through addCommonEventParams
 * (cached device id, timestamp, hit id, auth flag), adds its own fields and logs it under an event
 * name. resetAnalytics clears collected data and logs any failure instead of throwing it.
 */
package ru.telvolin.search.presentation.screens.common_components.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics.ScreenNames

import timber.log.Timber

/**
 * Класс, содержащий вспомогательные методы для аналитики
 */
internal class AnalyticsImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val localData: LocalData,
    data: GlobalData,
    subscriptions: Subscriptions,
    private val featureTogglesInteractor: FeatureTogglesInteractor
) : Analytics {

    /**
     * The IO dispatcher runs the toggle lookup. SupervisorJob keeps one failed launch from
     * cancelling the scope, so a later setupAnalytics call can still launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var isFeatureEnabled = false

    /**
     * Loaded on the first event. A null or empty Android id is not kept, so the lookup repeats on
     * the next event.
     */
    @Volatile
    private var deviceId: String? = null
    private val deviceIdLock = Any()

    /**
     * Set only by setupAnalytics. Before that call it is null, and the hit id then begins with the
     * text null.
     */
    private var clientId: String? = null
    private val clientIdLock = Any()

    /**
     * eventValue and eventContext are added only when non-null; the other fields are put even when
     * they are null.
     */
    override fun logInteractionEvent(interaction: Analytics.Interactions) {
        if (!isFeatureEnabled) return
        // распаковываем данные события
        val eventName = interaction.eventName
        val eventCategory = interaction.eventCategory
        val eventAction = interaction.eventAction
        val eventLabel = interaction.eventLabel
        val eventValue = interaction.eventValue
        val screenName = interaction.screenName
        val eventContext = interaction.eventContext
        val buttonLocation = interaction.buttonLocation
        val actionGroup = interaction.actionGroup
        val touchPoint = interaction.touchPoint
        // инициализируем параметры события
        val params = Bundle()
        addCommonEventParams(params)
        params.putString("screenName", screenName)
        params.putString("actionGroup", actionGroup)
        params.putString("touchPoint", touchPoint)
        params.putString("eventCategory", eventCategory)
        params.putString("eventAction", eventAction)
        params.putString("eventLabel", eventLabel)
        eventValue?.let {
            params.putString("eventValue", it)
        }
        eventContext?.let {
            params.putString("eventContext", it)
        }
        params.putString("buttonLocation", buttonLocation)
        // логируем событие
        firebaseAnalytics.logEvent(eventName, params)
    }

    override fun logOnScreenEvent(screenName: ScreenNames) {
        // IGNORED is what AnalyticsScreenNameMap returns for unlisted fragments, so such screens
        // produce no event.
        if (!isFeatureEnabled || screenName == ScreenNames.IGNORED) return
        // распаковываем данные события
        val screenName = screenName.value
        // инициализируем параметры события
        val paramsNav = Bundle()
        addCommonEventParams(paramsNav)
        paramsNav.putString("screenName", screenName)
        // Screen views carry fixed non_interactions and app values and no category, action or
        // label.
        paramsNav.putString("actionGroup", "non_interactions")
        paramsNav.putString("touchPoint", "app")
        // логируем событие
        firebaseAnalytics.logEvent("scrn", paramsNav)
    }

    override fun logOnMainMenuTapEvent(screenName: ScreenNames, item: Analytics.MainMenuItems) {
        if (!isFeatureEnabled || screenName == ScreenNames.IGNORED) return
        // распаковываем данные события
        val scrn = screenName.value
        // MAP and CARD share the label karta, so taps on these two items log the same values.
        val label = when (item) {
            Analytics.MainMenuItems.MAP, Analytics.MainMenuItems.CARD -> "karta"
            Analytics.MainMenuItems.CONTACTS -> "kontakty"
            Analytics.MainMenuItems.MORE -> "esche"
        }
        // инициализируем параметры события
        val paramsMenu = Bundle()
        addCommonEventParams(paramsMenu)
        paramsMenu.putString("screenName", scrn)
        paramsMenu.putString("actionGroup", "interactions")
        paramsMenu.putString("touchPoint", "app")
        paramsMenu.putString("eventCategory", "menu")
        paramsMenu.putString("eventAction", "menu_tap")
        paramsMenu.putString("eventLabel", label)
        paramsMenu.putString("buttonLocation", "screen")
        // логируем событие
        firebaseAnalytics.logEvent("vntCross", paramsMenu)
    }

    /**
     * Присоединяет к параметрам события общие параметры события:
     *  dId - device id;
     *  timeStamp - время логирования;
     *  hitId - id обращения;
     *  userAuth - есть ли авторизация пользователя.
     */
    private fun addCommonEventParams(params: Bundle) {
        // Double-checked locking: the volatile read skips the lock once an id is cached, and the
        // second check stops two threads from both fetching it.
        if (deviceId.isNullOrEmpty()) {
            synchronized(deviceIdLock) {
                if (deviceId.isNullOrEmpty()) {
                    deviceId = localData.getAndroidId()
                }
            }
        }
        deviceId?.let { params.putString("dId", it) }
        // timeStamp and hitId each create their own Date, so their milliseconds can differ; with
        // clientId abc and time 12345 the hit id is abc_12345.
        params.putString("timeStamp", Date().time.toString())
        params.putString("hitId", "${clientId}_${Date().time}")
        // userAuth is 1 when a token is stored and 0 otherwise.
        params.putString("userAuth", if (localData.getToken() != null) "1" else "0")
        localData.getToken()
        // TODO user_id - параметр пользователя. дублировать для каждого ивента + использовать setUserId
    }

    override fun resetAnalytics() {
        // Any Throwable is caught, wrapped in AnalyticsResetException and passed to Timber, so
        // callers never see a reset failure.
        try {
            firebaseAnalytics.resetAnalyticsData()
        } catch (e: Throwable) {
            Timber.e(AnalyticsResetException("Analytics reset error", e))
        }
    }

    override fun setupAnalytics() {
        // Checked twice under clientIdLock so concurrent calls fetch the token once. A null or
        // empty token leaves clientId unset, and the next call tries again.
        if (clientId.isNullOrEmpty()) {
            synchronized(clientIdLock) {
                if (clientId.isNullOrEmpty()) {
                    clientId = FirebaseInstanceId.getInstance().token
                }
            }
        }
        clientId?.let { firebaseAnalytics.setUserProperty("clientId", it) }

        // Each call starts a new lookup and the flag changes only when it finishes, so events
        // logged in the meantime use the old value.
        coroutineScope.launch {
            isFeatureEnabled = featureTogglesInteractor.isAnalyticsEnabled()
        }
    }

    /**
     * Sealed, so its subclasses are fixed at compile time; the reset exception below is the one
     * shown.
     */
    internal sealed class AnalyticsException(
        message: String,
        cause: Throwable
    ) : Exception(message, cause)

    private class AnalyticsResetException(
        message: String,
        cause: Throwable
    ) : AnalyticsException(message, cause)
}
