/*
 * Drives the start-services screen: it loads subscriptions, billing services and trial
 * availability, groups GENERAL billing services for the view, and runs the activation flow.
 * onUpdateData syncs once and caches the result in isUpdated and isTrialAvailable, so later calls
 * rebuild the list without network work. Activation runs as a chain: activating, then updatingAll,
 * then state polling, a subscriptions update, global data creation, and finally routing with
 * activatedServiceId, unless local data already reports activation. Each step shows the progress
 * loader, and only the final success or error paths hide it. Logout replaces the navigation root
 * with the sign-in screen.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import android.util.SparseArray

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

import timber.log.Timber

class StartServicesPresenter(
    private val authorisation: Authorization,
    val billingServices: BillingServices,
    val subscriptions: Subscriptions,
    private val globalData: GlobalData,
    val localData: LocalData,
    val analyticsUtil: AnalyticsUtil,
    val router: Router
) : BasePresenter<StartServicesView>() {

    /**
     * Trial flag cached from the last successful sync; it is reused while isUpdated is true.
     */
    var isTrialAvailable: Boolean = false
    /**
     * Set true only after the full sync succeeds and reset on failure, so a failed sync is retried
     * on the next onUpdateData.
     */
    var isUpdated: Boolean = false
    /**
     * Set by the activation success consumer and read by onGetGlobalData when routing; it stays
     * empty until an activation succeeds.
     */
    var activatedServiceId: String = ""

    fun onUpdateData() {
        viewState.showProgressLoader()
        // Device types are bound before any loading, so the device list appears even if the sync
        // later fails.
        viewState.bindDevices(arrayListOf(DeviceType.COLLAR, DeviceType.GPS_TRACKER))
        // After a successful sync, the cached trial flag rebuilds the list with no server calls.
        if (isUpdated) {
            viewState.hideProgressLoader()
            handleServicesUpdate(isTrialAvailable)
        } else {
            // Three steps run in order on the io scheduler: subscription sync, billing services
            // update, then trial check; the first failure skips the rest.
            val disposable = subscriptions.syncAllFromServerObservable(false)
                    .flatMap { subscriptionsUpdateResult ->
                        if (subscriptionsUpdateResult.isUpdated()) {
                            // Runs only when the subscription sync reports an update; its errors
                            // are wrapped as BillingServicesUpdateException.
                            billingServices.updatingAll(false, true)
                                    .onErrorResumeNext(Function<Throwable, Observable<Boolean>> { throwable ->
                                        Observable.error<Boolean>(
                                                BillingServicesUpdateException(throwable)
                                        )
                                    })
                        } else {
                            // A sync that reports no update is turned into an error, so the
                            // billing update and trial check never run.
                            Observable.error<Boolean>(
                                    SubscriptionsUpdateException(IllegalStateException())
                            )
                        }
                    }
                    .flatMap {
                        // This call's result reaches the success handler as the trial flag; its
                        // errors are wrapped as TrialAvailableSyncException.
                        subscriptions.isTrialAvailableSync(JsonObject())
                                .onErrorResumeNext(Function<Throwable, Observable<Boolean>> { throwable ->
                                    Observable.error<Boolean>(
                                            TrialAvailableSyncException(throwable)
                                    )
                                })
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { isServiceTrialAvailable ->
                                isUpdated = true
                                isTrialAvailable = isServiceTrialAvailable

                                viewState.hideProgressLoader()

                                handleServicesUpdate(isServiceTrialAvailable)
                            },
                            { exc ->
                                isUpdated = false
                                viewState.hideProgressLoader()
                                // Every wrapped failure type ends in the same dialog; the
                                // exception itself is not inspected.
                                viewState.showUpdateDataErrorDialog()
                            }
                    )
            disposeOnDetach(disposable)
        }
    }

    fun onExit() {
        viewState.showProgressLoader()
        // On success the sign-in screen becomes the new root; on failure the error is logged and
        // shown with the logout error text.
        val disposable = authorisation.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            viewState.hideProgressLoader()
                            router.newRootScreen(Screens.SignIn)
                        },
                        { exc ->
                            Timber.e(exc, "StartServices::OnExit failure")
                            viewState.hideProgressLoader()
                            viewState.showErrorMessageDialog(
                                    exc,
                                    R.string.error_text_userdata_logout
                            )
                        }
                )
        disposeOnDetach(disposable)
    }

    fun onActivateSubscription(billingService: BillingService) {
        viewState.showProgressLoader()
        // activating is followed by a full subscriptions refresh; success goes to Closure2 and any
        // error goes to Closure3.
        val disposable = subscriptions.activating(billingService)
                .flatMap(StartServicesPresenterOnActivateSubscriptionClosure<Boolean, Boolean>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StartServicesPresenterOnActivateSubscriptionClosure2<Boolean>(this, billingService),
                        StartServicesPresenterOnActivateSubscriptionClosure3<Boolean>(this)
                )
        disposeOnDetach(disposable)
    }

    fun onGetSubscriptionState(interval: Int, timeUnit: TimeUnit) {
        viewState.showProgressLoader()
        // A true result continues to onGetSubscriptions without hiding the loader, which that
        // method shows again; false or an error ends the flow with a dialog.
        val disposable = subscriptions.actionGetState(interval, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { isComplete ->
                            if (isComplete) {
                                // get subscriptions
                                onGetSubscriptions()
                            } else {
                                viewState.hideProgressLoader()
                                viewState.showGetSubscriptionStateErrorDialog()
                            }
                        },
                        { exc ->
                            viewState.hideProgressLoader()
                            viewState.showGetSubscriptionStateErrorDialog()
                        }
                )
        disposeOnDetach(disposable)
    }

    fun onGetSubscriptions() {
        viewState.showProgressLoader()
        val disposable = subscriptions.updatingAll(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { isUpdated ->
                            if (subscriptions.notDeferredGeneral == null
                                    && subscriptions.dependant == null
                                    && subscriptions.light == null) {
                                viewState.hideProgressLoader()
                                viewState.showGetSubscriptionsErrorDialog()
                            } else {
                                onGetGlobalData()
                            }
                        },
                        { exc ->
                            viewState.hideProgressLoader()
                            viewState.showGetSubscriptionsErrorDialog()
                        }
                )
        disposeOnDetach(disposable)
    }

    fun onGetGlobalData() {
        viewState.showProgressLoader()
        val disposable = globalData.creating()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Last step of the activation chain; it routes using the id stored by
                            // the activation success consumer.
                            viewState.hideProgressLoader()
                            // route to another screen
                            routeToServiceConnected(activatedServiceId)
                        },
                        { exc ->
                            viewState.hideProgressLoader()
                            viewState.showGetGlobalDataErrorDialog()
                        }
                )
        disposeOnDetach(disposable)
    }

    fun handleServicesUpdate(isServiceTrialAvailable: Boolean) {
        // Only GENERAL billing services are shown; an empty list after an update is logged and
        // reported as an update error.
        val allBillingServices = billingServices.getAll(TypeEnum.GENERAL)
        if (allBillingServices.isEmpty()) {
            val billingServicesBundleException =
                    IllegalStateException("BillingServices are empty after update")
            Timber.e(billingServicesBundleException)
            viewState.showUpdateDataErrorDialog()
        } else {
            // Groups services by key: the subtype ordinal, or the list size for services with no
            // subtype. For example, with 4 services, a subtype-less service goes under key 4 and
            // one with ordinal 1 goes under key 1.
            val billingServicesForView = SparseArray<ArrayList<BillingService>>()
            // Each service gets the same trial flag before grouping.
            allBillingServices.forEach { service ->

                service.setTrialAvailable(isServiceTrialAvailable)

                val isPhoneService = service.subtype == null
                val key: Int = if (isPhoneService) {
                    allBillingServices.size
                } else {
                    service.subtype.ordinal
                }

                // Fetches or creates the bucket; put re-stores it, which matters only for a newly
                // created list.
                val serviceList = billingServicesForView[key] ?: ArrayList()
                serviceList.add(service)
                billingServicesForView.put(key, serviceList)
            }
            viewState.bindServices(billingServicesForView)
        }
    }

    fun routeToServiceConnected(billingServiceId: String) {
        router.navigateTo(Screens.ServiceConnected(billingServiceId))
    }

}
