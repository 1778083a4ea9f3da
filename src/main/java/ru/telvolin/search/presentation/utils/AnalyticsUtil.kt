/*
 * Builds analytics events and sends each one twice: to Firebase Analytics as a Bundle and to
 * YandexMetrica as a map. The public log methods create both containers, pass them to the put
 * helpers, and then report the event under the EventsEnum constant's name. Each put helper writes
 * every value under the same key into both containers, so the two sinks always get matching data.
 * Keys are VariablesEnum constant names, so renaming a constant changes what is reported.
 */
package ru.telvolin.search.presentation.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BaseFragment

class AnalyticsUtil(val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * A null service leaves out the billing fields, so the event then carries only screenName,
     * which is the simple class name of the screen.
     */
    fun logSubscriptionActivate(
        service: BillingService?,
        screen: Class<out BaseFragment>
    ) {
        val bundle = Bundle()
        val eventValues = HashMap<String, Any>()

        service?.let {
            putBillingServiceData(bundle, eventValues, it)
        }

        putScreenData(bundle, eventValues, screen)

        // Both sinks get the same name and the same keys, because the Bundle and the map were
        // filled side by side above.
        val eventName = EventsEnum.SubscriptionActivate
        firebaseAnalytics.logEvent(eventName.name, bundle)
        YandexMetrica.reportEvent(eventName.name, eventValues)
    }

    fun logContactCreate(
        info: ContactInfo,
        fromPhoneBook: Boolean
    ) {
        val bundle = Bundle()
        val eventValues = HashMap<String, Any>()

        putUserData(bundle, eventValues, info)

        // The flag is sent as the string "true" or "false" rather than as a boolean, so both sinks
        // receive a string value.
        bundle.putString(
            VariablesEnum.contactFromPhoneBook.name,
            if (fromPhoneBook) "true" else "false"
        )
        eventValues[VariablesEnum.contactFromPhoneBook.name] = if (fromPhoneBook) "true" else "false"

        val eventName = EventsEnum.ContactCreate
        firebaseAnalytics.logEvent(eventName.name, bundle)
        YandexMetrica.reportEvent(eventName.name, eventValues)
    }

    fun reportEvent(
        eventName: EventsEnum,
        billingService: BillingService? = null,
        screen: Class<out BaseFragment>? = null
    ) {
        val bundle = Bundle()
        val eventValues = HashMap<String, Any>()

        billingService?.let { putBillingServiceData(bundle, eventValues, it) }
        screen?.let { putScreenData(bundle, eventValues, it) }

        firebaseAnalytics.logEvent(eventName.name, bundle)
        YandexMetrica.reportEvent(eventName.name, eventValues)
    }

    /**
     * Writes the service's id, name and type under the billingService keys; the type is reported
     * through its toString().
     */
    fun putBillingServiceData(
        bundle: Bundle,
        eventValues: MutableMap<String, Any>,
        service: BillingService
    ) {
        bundle.putString(VariablesEnum.billingServiceId.name, service.billingServiceId)
        eventValues[VariablesEnum.billingServiceId.name] = service.billingServiceId

        bundle.putString(VariablesEnum.billingServiceName.name, service.name)
        eventValues[VariablesEnum.billingServiceName.name] = service.name

        bundle.putString(VariablesEnum.billingServiceType.name, service.type.toString())
        eventValues[VariablesEnum.billingServiceType.name] = service.type.toString()
    }

    fun putScreenData(
        bundle: Bundle,
        eventValues: MutableMap<String, Any>,
        screen: Class<out BaseFragment>
    ) {
        bundle.putString(VariablesEnum.screenName.name, screen.simpleName)
        eventValues[VariablesEnum.screenName.name] = screen.simpleName
    }

    fun putUserData(
        bundle: Bundle,
        eventValues: MutableMap<String, Any>,
        info: ContactInfo
    ) {
        bundle.putString(VariablesEnum.contactId.name, info.id)
        // The Bundle accepts a null id or name, but the map side uses !!, so a null id or name
        // throws NullPointerException before anything is reported.
        eventValues[VariablesEnum.contactId.name] = info.id!!

        bundle.putString(VariablesEnum.contactName.name, info.name)
        eventValues[VariablesEnum.contactName.name] = info.name!!

        // Parent control is reported from the isChild flag as "true" or "false".
        bundle.putString(VariablesEnum.contactParentControl.name, if(info.isChild) "true" else "false")
        eventValues[VariablesEnum.contactParentControl.name] = if(info.isChild) "true" else "false"
    }

    /**
     * Constant names are sent verbatim as event names; this class itself sends only
     * SubscriptionActivate and ContactCreate.
     */
    enum class EventsEnum {
        OpenScreen,
        OpenContactCard,
        GoToScreenFromContactCard,
        BalanceFromContactCard,
        CallFromContactCard,
        RefreshGeoPosition,
        CalendarClick,
        GeozonesContactFilterApply,
        GeozoneCreate,
        GeozoneOpen,
        GeozoneEdit,
        GeozoneRemove,
        NotificationsFilterApply,
        PersonNotificationTransportChange,
        PersonNotificationTimeChange,
        HiddenAdd,
        HiddenRemove,
        WatcherAllow,
        WatcherRefuse,
        WatcherCancel,
        WatcherApprove,
        WatcherRemove,
        ContactCreate,
        ContactEdit,
        ContactRemove,
        SetPinCode,
        SetTouchId,
        AutoexitChange,
        GoToMyMts,
        ProfileChange,
        ProfilePath,
        SubscriptionActivate,
        SubscriptionDisactivate,
        SelectContact,
    }

    /**
     * Constant names serve as parameter keys in both the Bundle and the map; this class writes
     * only the screen, contact and billing keys.
     */
    enum class VariablesEnum {
        screenName,
        previousScreenName,

        contactId,
        contactName,
        contactGroup,
        contactParentControl,
        contactFromPhoneBook,

        geozoneId,
        geozoneName,
        geozoneType,

        dateStart,
        dateEnd,

        personNotificationTransport,

        watcherId,
        watcherMsisdn,
        watcherType,

        withTouchId,
        minute,

        myMtsApplicationExist,

        billingServiceId,
        billingServiceName,
        billingServiceType,
    }
}
