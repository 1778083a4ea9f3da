/*
 * Presenter for a services screen that loads subscription and billing-service data through RxJava
 * chains and drives a ServicesView through progress loaders, error dialogs and navigation. Each
 * chain subscribes on the io scheduler, delivers results on the Android main thread, and hands its
 * Disposable to disposeOnDetach from BasePresenter. The loading steps form a cascade:
 * onGetSubscriptionState leads to onGetSubscriptions, which leads to onGetGlobalData, which ends
 * in a profile check or routeToSplash. updateData builds the list of services to show and groups
 * them into SparseArray buckets for binding. initValues must run before updateData, because
 * updateData reads the two lateinit ids.
 */
package ru.telvolin.search.presentation.screens.service

import android.util.SparseArray

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.BillingSubtypeEnum
import ru.telvolin.search.data.models.billing.TarifficationPeriodEnum
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.billing.attributes.Attributes
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

import timber.log.Timber
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext

/**
 * Collaborators come in through the constructor. The view type ServicesView comes from
 * BasePresenter, whose mViewStateAsView is the target of every UI call below.
 */
class ServicesPresenter(
        val billingServices: BillingServices,
        val subscriptions: Subscriptions,
        val globalData: GlobalData,
        val localData: LocalData,
        val analytics: Analytics,
        val analyticsLegacy: AnalyticsUtil?,
        val router: Router,
        val config: ConfigRepository,
        val resultStore: ResultStoreDataSource
        ) : BasePresenter<ServicesView>() {

    /**
     * Billing service ids that updateData compares against the current general subscription.
     * Reading either one before initValues sets it throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionGeneralFreeBsId: String
    lateinit var subscriptionGeneralFreeCorpBsId: String

    /**
     * Stores the two ids that updateData uses when it decides whether to add a synthesized free
     * general service.
     */
    fun initValues(generalFreeBsId: String, generalFreeCorpBsId: String) {
        subscriptionGeneralFreeBsId = generalFreeBsId
        subscriptionGeneralFreeCorpBsId = generalFreeCorpBsId
    }

    /**
     * Launches the closure on a new CoroutineScope with its own Job on the IO dispatcher. The
     * scope is not kept, so nothing in this class cancels the work when the view detaches.
     */
    internal fun clearCachedConfig() {
        CoroutineScope(Job() + Dispatchers.IO).launch(block = ServicesPresenterClearCachedConfigClosure(this))
    }

    /**
     * Runs the same way as clearCachedConfig: a detached scope on Dispatchers.IO, with the work
     * inside the closure.
     */
    internal fun refreshRemoteConfig() {
        CoroutineScope(Job() + Dispatchers.IO).launch(block = ServicesPresenterRefreshRemoteConfigClosure(this))
    }

    //<editor-fold desc="Subscription management">

    fun onActivateSubscription(billingService: BillingService) {
        // The observable returned by activating is only created here. updateSubscription
        // subscribes to it, passing in this presenter's own repositories and analytics.
        val subscription = subscriptions.activating(billingService)
        updateSubscription(subscriptions, localData, analytics, billingService, subscription)
    }

    //</editor-fold>

    //<editor-fold desc="Global data">


    fun onGetGlobalData() {
        // The loader stays visible until one of the two callbacks hides it. This holds when the
        // call is reached from onGetSubscriptions, which has already shown the loader.
        mViewStateAsView.showProgressLoader()

        // creating emits a Boolean that picks the next step: true checks the fragment stack, false
        // restarts at the splash screen.
        val globalDataDisposable = globalData.creating()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mViewStateAsView.hideProgressLoader()

                            if (result) {
                                // requireNotNull throws IllegalArgumentException if canonicalName
                                // is null. The exception would be raised inside onNext on the main
                                // thread. routeToError = true is passed through to the view
                                // unchanged.
                                mViewStateAsView.checkFragmentStackContain(requireNotNull(Screens.Profile::class.java.canonicalName), routeToError = true)
                            } else {
                                // On a false result, navigation restarts from the splash screen,
                                // with the pin step flagged to be ignored.
                                routeToSplash()
                            }
                        },
                        { error ->
                            val e = UpdateGlobalDataException(error)
                            // The error is wrapped in UpdateGlobalDataException, so its log entry
                            // can be told apart from the other steps while keeping the original
                            // cause.
                            Timber.e(e)
                            mViewStateAsView.hideProgressLoader()
                            mViewStateAsView.showGetGlobalDataErrorDialog()
                        }
                )

        disposeOnDetach(globalDataDisposable)
    }

    /**
     * pollingInterval and timeUnit go straight to actionGetState. For example, 5 and
     * TimeUnit.SECONDS describe a five-second interval for that repository.
     */
    fun onGetSubscriptionState(pollingInterval: Int, timeUnit: TimeUnit) {
        mViewStateAsView.showProgressLoader()

        val getSubscriptionsStateDisposable = subscriptions.actionGetState(pollingInterval, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            if (result) {
                                // On success the loader is left showing, because
                                // onGetSubscriptions shows it again and carries the cascade on.
                                onGetSubscriptions()
                            } else {
                                // A false result is treated as an error even though the stream
                                // itself succeeded. It gets the same dialog as a stream error.
                                val e = IllegalStateException("Subscriptions state is not updated")
                                Timber.e(e)
                                mViewStateAsView.hideProgressLoader()
                                mViewStateAsView.showGetSubscriptionStateErrorDialog()
                            }
                        },
                        { error ->
                            val e = GetSubscriptionStateException(error)
                            Timber.e(e)
                            mViewStateAsView.hideProgressLoader()
                            mViewStateAsView.showGetSubscriptionStateErrorDialog()
                        }
                )

        disposeOnDetach(getSubscriptionsStateDisposable)
    }

    fun onGetSubscriptions() {
        mViewStateAsView.showProgressLoader()

        // The false argument is passed through to the repository. Only result.isUpdated() decides
        // whether the state queries run.
        val syncSubscriptionsFromServerDisposable = subscriptions.syncAllFromServerObservable(false)
                .subscribeOn(Schedulers.io())
                .flatMap { result ->
                    if (result.isUpdated()) {
                        // The ACTIVATED and ACTIVATING queries are merged with combineLatest. It
                        // emits only after both sources have emitted at least once, and then again
                        // on each later emission from either one.
                        val activatedSubscriptions = subscriptions.getSubscriptionByStateObservable(
                                StateEnum.ACTIVATED
                        )

                        val activatingSubscriptions = subscriptions.getSubscriptionByStateObservable(
                                StateEnum.ACTIVATING
                        )

                        // The combiner is a Function2 over Any, so the value reaching onNext is
                        // untyped. That is why the check below compares against true instead of
                        // using the value as a Boolean.
                        Observable.combineLatest(
                                activatedSubscriptions,
                                activatingSubscriptions,
                                ServicesPresenterSamIoReactivexFunctionsBiFunctionClosure0(
                                        ServicesPresenterOnGetSubscriptionsClosure1x1(this) as kotlin.jvm.functions.Function2<Any, Any, Any>)
                        )
                    }
                    else {
                        // When nothing was updated, the chain emits false, which leads to the
                        // error dialog rather than global data.
                        Observable.just(false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            if (result == true) {
                                // onGetGlobalData shows the loader again and takes over hiding it.
                                // Because combineLatest can emit more than once, each true
                                // emission starts another global data request.
                                onGetGlobalData()
                            } else {
                                val e = IllegalStateException("Sync subscriptions from server error")
                                Timber.e(e)
                                mViewStateAsView.hideProgressLoader()
                                mViewStateAsView.showGetSubscriptionsErrorDialog()
                            }
                        },
                        { error ->
                            val e = SyncSubscriptionsFromServerException(error)
                            // Stream errors are wrapped in SyncSubscriptionsFromServerException. A
                            // false result is logged as a plain IllegalStateException instead.
                            Timber.e(e)
                            mViewStateAsView.hideProgressLoader()
                            mViewStateAsView.showGetSubscriptionsErrorDialog()
                        }
                )

        disposeOnDetach(syncSubscriptionsFromServerDisposable)
    }

    fun routeToSplash() {
        // A new Pin screen instance is built only to read its screenKey, which is the key under
        // which the flag is stored.
        val ignorePinKey = Screens.Pin().screenKey
        // The IGNORE_PIN_RESULT flag is stored before newRootScreen is called, so it is already in
        // resultStore when the navigation starts.
        resultStore.addScreenData(ignorePinKey, ResultType.IGNORE_PIN_RESULT, true)
        router.newRootScreen(Screens.Splash())
    }

    /**
     * The chain runs in three steps: sync subscriptions, update all billing services, then query
     * trial availability. Only the final Boolean is used, together with the repository state read
     * afterwards. Any failure in the chain hides the loader and shows the update error dialog.
     */
    fun updateData() {
        mViewStateAsView.showProgressLoader()

        val syncSubscriptionsFromServerDisposable = subscriptions.syncAllFromServerObservable(false)
                .flatMap {
                    val result = it.isUpdated()
                    // If the sync reports no update, the IllegalStateException thrown inside
                    // flatMap becomes an onError signal. The error callback at the end of the
                    // chain handles it.
                    if (result) {
                        // The output of updatingAll is not used by the next flatMap. It only has
                        // to emit for the trial query to run.
                        return@flatMap billingServices
                                .updatingAll(false, true)
                                .doOnError(ServicesPresenterUpdateDataClosure1x1)
                    } else {
                        Timber.e("Subscriptions update failed")
                        throw IllegalStateException()
                    }
                }
                .flatMap {
                    // The query runs with an empty JsonObject. Its Boolean result becomes the
                    // trial flag applied to every bound service.
                    val trialAvailableDisposable = subscriptions.isTrialAvailableSync(JsonObject())
                            .doOnError(ServicesPresenterUpdateDataClosure2x1)

                    return@flatMap trialAvailableDisposable
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mViewStateAsView.hideProgressLoader()
                            // The subscriptions are read from the repository properties after the
                            // chain finishes, on the main thread, rather than taken from the
                            // emitted values.
                            val trialAvailable = result
                            val general = subscriptions.notDeferredGeneral
                            subscriptions.dependant
                            val safeChildhood = subscriptions.safeChildhood
                            val migration = subscriptions.migration

                            val activeServices = ArrayList<BillingService>()

                            // An active light subscription takes priority. Only LIGHT services are
                            // listed, and the general, safe childhood, migration and fallback
                            // branches are all skipped.
                            val activeLightSubscription = subscriptions.light
                            if (activeLightSubscription != null) {
                                activeServices.addAll(billingServices.getAll(TypeEnum.LIGHT))
                            } else {
                                // A blocked general subscription keeps its own billing service
                                // visible. If getById finds no service for that id, nothing is
                                // added.
                                if (general != null && general.state == StateEnum.BLOCKED) {
                                    val blockedGeneral = billingServices.getById(general.billingServiceId)
                                    if (blockedGeneral != null) {
                                        activeServices.add(blockedGeneral)
                                    }
                                }

                                // States are matched by their position in StateEnum
                                when (safeChildhood?.state?.ordinal) {
                                    // For ordinal 0, a SHADOW placeholder service is built locally
                                    // from fixed values rather than loaded from billingServices.
                                    0 -> {
                                        val shadowSafeChildhood = BillingService(
                                                TypeEnum.SAFE_CHILDHOOD,
                                                BillingSubtypeEnum.SHADOW,
                                                "Безопасное детство",
                                                "12")
                                        activeServices.add(shadowSafeChildhood)
                                    }
                                    // For ordinal 1, every SAFE_CHILDHOOD service is listed. A
                                    // null subscription or any other ordinal adds nothing here.
                                    1 -> {
                                        val safeChildhoodServices = billingServices.getAll(TypeEnum.SAFE_CHILDHOOD)
                                        activeServices.addAll(safeChildhoodServices)
                                    }
                                }

                                when (migration?.state?.ordinal) {
                                    // Migration ordinals 0 and 1 discard everything collected so
                                    // far, including a blocked general and any safe childhood
                                    // entries. They list a SHADOW migration service followed by
                                    // all GENERAL services.
                                    0, 1 -> {
                                        activeServices.clear()

                                        val availableMigration = BillingService(
                                                TypeEnum.MIGRATION,
                                                BillingSubtypeEnum.SHADOW,
                                                migration!!.name,
                                                migration.billingServiceId)
                                        activeServices.add(availableMigration)

                                        val availableGeneralServices = billingServices.getAll(TypeEnum.GENERAL)
                                        activeServices.addAll(availableGeneralServices)
                                    }
                                    // Ordinals 2 and 3 also clear the list but show only the
                                    // GENERAL services, with no migration entry.
                                    2, 3 -> {
                                        activeServices.clear()

                                        val availableGeneralServices = billingServices.getAll(TypeEnum.GENERAL)
                                        activeServices.addAll(availableGeneralServices)
                                    }
                                }

                                // This fallback is reached only when no branch above added
                                // anything, for example with no light subscription, no blocked
                                // general, safe childhood not in state 0 or 1, and no migration in
                                // states 0 to 3.
                                if (activeServices.isEmpty()) {
                                    var addDeferredGeneral = false

                                    if (general != null) {
                                        // Only a general subscription whose billing service id
                                        // matches one of the two ids from initValues gets a
                                        // synthesized free entry.
                                        addDeferredGeneral = (general.billingServiceId == subscriptionGeneralFreeBsId
                                                || general.billingServiceId == subscriptionGeneralFreeCorpBsId)
                                    }

                                    if (addDeferredGeneral) {
                                        // A FREE GENERAL service is synthesized with all prices
                                        // 0.0, a DAY period, empty Attributes and false for the
                                        // last flag. It is listed ahead of the loaded GENERAL
                                        // services.
                                        val newFreeGeneral = BillingService(
                                                general!!.billingServiceId,
                                                general.name,
                                                "MTS_POISK",
                                                TypeEnum.GENERAL,
                                                BillingSubtypeEnum.FREE,
                                                "",
                                                "810",
                                                0.0,
                                                0.0,
                                                0.0,
                                                0.0,
                                                TarifficationPeriodEnum.DAY,
                                                Attributes(),
                                                0,
                                                false)
                                        activeServices.add(newFreeGeneral)
                                    }

                                    val availableGeneralServices = billingServices.getAll(TypeEnum.GENERAL)
                                    activeServices.addAll(availableGeneralServices)
                                }
                            }

                            // The loader was already hidden at the start of onNext, so the empty
                            // case only needs to show the error dialog.
                            if (activeServices.isEmpty()) {
                                val e = IllegalStateException("BillingServices are empty after update")
                                Timber.e(e)
                                mViewStateAsView.showUpdateDataErrorDialog()
                            } else {
                                // The holder carries the current subscription objects read from
                                // the repository, so the view can show them next to the grouped
                                // services.
                                val subscriptionsHolder = ServicesSubscriptionsHolder(
                                        subscriptions.light,
                                        subscriptions.notDeferredGeneral,
                                        subscriptions.deferredGeneral,
                                        subscriptions.safeChildhood,
                                        subscriptions.migration,
                                        subscriptions.dependant)

                                val typedServices = SparseArray<ArrayList<BillingService>>()
                                for (billingService in activeServices) {
                                    // Every service gets the same trial flag from the last step of
                                    // the chain.
                                    billingService.setTrialAvailable(trialAvailable)

                                    // The bucket key is computed in one of three ways. If a
                                    // subtype is present, its ordinal is the key. A DEPENDANT
                                    // without a subtype uses 0, sharing a bucket with subtype
                                    // ordinal 0. Anything else uses list size plus type ordinal:
                                    // with 5 services and a type ordinal of 2, the key is 7.
                                    var key = if (billingService.subtype != null) {
                                        billingService.subtype.ordinal
                                    }
                                    else if (billingService.type == TypeEnum.DEPENDANT) {
                                        0
                                    }
                                    else activeServices.size + billingService.type.ordinal
                                    // Get-or-create: a missing key returns null, so a new list is
                                    // made. Putting it back is harmless for an existing list and
                                    // required for a new one.
                                    var services = typedServices.get(key)
                                    services = services ?: ArrayList()
                                    services.add(billingService)
                                    typedServices.put(key, services)
                                }

                                mViewStateAsView.bindServices(subscriptionsHolder, typedServices)
                            }
                        },
                        { error ->
                            mViewStateAsView.hideProgressLoader()
                            mViewStateAsView.showUpdateDataErrorDialog()
                        }
                )

        disposeOnDetach(syncSubscriptionsFromServerDisposable)
    }

    /**
     * The repository and analytics are passed in as parameters rather than read from the
     * presenter's fields. Unlike updateSubscription, no LocalData is involved.
     */
    fun removeSubscription(subscriptions: Subscriptions,
                           analytics: Analytics, billingService: BillingService,
                           observable: Observable<Boolean>) {
        mViewStateAsView.showProgressLoader()

        // Builds a label from id, name, type and subtype joined with underscores, for example
        // bsId_42_Name_GENERAL_FREE. A null subtype is written as "null".
        val version = "bsId_" +
                "${billingService.billingServiceId}_" +
                "${billingService.name}_" +
                "${billingService.type}_" +
                "${billingService.subtype}"

        // The interaction event is logged before the observable is subscribed, so it is recorded
        // whether or not the removal succeeds.
        analytics.logInteractionEvent(
                Analytics.Interactions.PODPISKI_OTKLUCHIT_PODPISKU.withEventContext(version))

        // The given observable feeds a flatMap and two maps built from closures. The same version
        // label is passed on to the success closure.
        val removeActivatedSubscriptionsDisposable = observable
                .flatMap(ServicesPresenterRemoveSubscriptionClosure(subscriptions))
                .map(ServicesPresenterRemoveSubscriptionClosure2(this))
                .map(ServicesPresenterRemoveSubscriptionClosure3(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ServicesPresenterRemoveSubscriptionClosure4(this, analytics, version),
                        ServicesPresenterRemoveSubscriptionClosure5(this)
                )

        disposeOnDetach(removeActivatedSubscriptionsDisposable)
    }

    /**
     * Mirrors removeSubscription, with its own interaction event. localData is also handed to the
     * success closure.
     */
    fun updateSubscription(subscriptions: Subscriptions,
                           localData: LocalData, analytics: Analytics,
                           billingService: BillingService, observable: Observable<Boolean>) {
        mViewStateAsView.showProgressLoader()

        val version = "bsId_" +
                "${billingService.billingServiceId}_" +
                "${billingService.name}_" +
                "${billingService.type}_" +
                "${billingService.subtype}"

        analytics.logInteractionEvent(
                Analytics.Interactions.PODPISKI_OFORMIT_PODPISKU.withEventContext(version))

        // The closure chain runs on the io scheduler, with both callbacks delivered on the main
        // thread. The Disposable is released through disposeOnDetach like the others.
        val updateActivatingSubscriptionsDisposable = observable
                .flatMap(ServicesPresenterUpdateSubscriptionClosure(subscriptions))
                .map(ServicesPresenterUpdateSubscriptionClosure2(this))
                .map(ServicesPresenterUpdateSubscriptionClosure3(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ServicesPresenterUpdateSubscriptionClosure4(this, analytics, version, localData),
                        ServicesPresenterUpdateSubscriptionClosure5(this)
                )

        disposeOnDetach(updateActivatingSubscriptionsDisposable)
    }

    //</editor-fold>

    abstract class ServicesPresenterException(e: Throwable?): Exception(e)
    /**
     * Each subclass passes its cause to Exception through the abstract base, so logs keep the
     * original stack trace under a type that names the step.
     */
    class UpdateSubscriptionException(e: Throwable?): ServicesPresenterException(e)
    class GetSubscriptionStateException(e: Throwable?): ServicesPresenterException(e)
    class SyncSubscriptionsFromServerException(e: Throwable?): ServicesPresenterException(e)
    class UpdateGlobalDataException(e: Throwable?): ServicesPresenterException(e)
    class ClearCachedConfigException(e: Throwable?): ServicesPresenterException(e)
    class SyncRemoteConfigFromServerException(e: Throwable?): ServicesPresenterException(e)
}
