/*
 * Runs the light-subscription activation and the recovery chain after it. Activation is followed
 * by a full subscriptions refresh. If localData then reports activation, the router opens the
 * new-device chain; otherwise the subscription state is polled until it is finished. After that,
 * subscriptions are refreshed until at least one exists, global data is recreated, and the app
 * restarts at Splash. Each step's failure calls a view dialog, and dismissing it re-runs that
 * step. Results are observed on the main thread because they touch viewState and the router, and
 * they are disposed on detach.
 */
package ru.telvolin.search.presentation.screens.service.servicedevice

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

class ServiceDevicePresenter(
    val billingServices: BillingServices,
    val subscriptions: Subscriptions,
    val globalData: GlobalData,
    val localData: LocalData,
    val analyticsUtil: AnalyticsUtil,
    val router: Router
) : BasePresenter<ServiceDeviceView>() {

    /**
     * Set by the fragment in onViewCreated and read only when opening Screens.NewSmartDevice.
     */
    var deviceType = DeviceType.COLLAR

    fun gettingGlobalData() {
        globalData.creating()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.hideProgressLoader()

                // Replaces the whole navigation stack with Splash, so back does not return here.
                router.newRootScreen(Screens.Splash)
            }, {
                viewState.showGettingGlobalDataErrorDialog()
            })
            .disposeOnDetach()
    }

    fun gettingSubscriptions() {
        subscriptions.updatingAll(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Повторяем запрос, пока не появится ни одной подписки
                if (subscriptions.getNotDeferredGeneral() == null
                    && subscriptions.getDependant() == null
                    && subscriptions.getLight() == null
                ) {
                    // Resubscribes right away, with no delay, so a new request is made after each
                    // empty result.
                    gettingSubscriptions()
                } else {
                    gettingGlobalData()
                }
            }, {
                viewState.showGettingSubscriptionsErrorDialog()
            })
            .disposeOnDetach()
    }

    fun gettingSubscriptionState(timeout: Int, timeUnit: TimeUnit) {
        subscriptions.actionGetState(timeout, timeUnit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isFinished ->
                if (isFinished) {
                    gettingSubscriptions()
                } else {
                    // Only the first poll uses 1 second. For example, an unfinished state after
                    // that 1-second poll is retried with 3 seconds, and every later retry also
                    // uses 3 seconds.
                    gettingSubscriptionState(3, TimeUnit.SECONDS)
                }
            }, {
                viewState.showGettingSubscriptionStateErrorDialog()
            })
            .disposeOnDetach()
    }

    fun activateLightSubscription(billingService: BillingService) {
        subscriptions.activating(billingService)
            .flatMap {
                subscriptions.updatingAll(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Logs the activation with StartServicesFragment as the source screen.
                analyticsUtil.logSubscriptionActivate(billingService, StartServicesFragment::class.java)
                localData.clearSponsor()

                if (localData.isActivated()) {
                    viewState.hideProgressLoader()

                    // Opens Splash, Contacts and NewSmartDevice in that order as one chain, with
                    // the device type chosen on this screen.
                    router.newChain(
                        Screens.Splash,
                        Screens.Contacts,
                        Screens.NewSmartDevice(deviceType = deviceType)
                    )
                } else {
                    // When activation is not yet reflected locally, polling for the state starts
                    // with a 1-second timeout.
                    gettingSubscriptionState(1, TimeUnit.SECONDS)
                }
            }, {
                viewState.hideProgressLoader()

                // Unlike the other steps, a failed activation shows a general error message with
                // no automatic retry.
                viewState.showErrorMessageDialog(it, R.string.error_text_subscription_creating)
            })
            .disposeOnDetach()
    }
}
