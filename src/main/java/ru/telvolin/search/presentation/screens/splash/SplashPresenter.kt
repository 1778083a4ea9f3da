/*
 * Runs the splash-screen startup for the app. It first decides whether the PIN screen must be
 * shown; if not, it builds one Rx chain on the io scheduler. That chain optionally registers the
 * Firebase token, then runs the subscription and sponsor steps, the global data sync and the
 * watcher syncs. The final SplashSyncResult is turned into navigation or view calls on the main
 * thread. A feature refresh runs beside the chain in a coroutine. The flag
 * isGlobalDataSynchronized is set by the UI handlers and read by the sponsor sync, so a later
 * sponsor update can skip a second global sync.
 */
package ru.telvolin.search.presentation.screens.splash

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.features.metro.MetroRepository
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

import timber.log.Timber

@InjectViewState
class SplashPresenter(
    val router: Router,
    private val globalData: GlobalData,
    val localData: LocalData,
    private val authorisation: Authorization,
    val subscriptions: Subscriptions,
    private val sponsorPersons: SponsorPersons,
    val locations: Locations,
    val watchers: Watchers,
    val geozones: Geozones,
    val rules: Rules,
    val notifications: Notifications,
    private val resultStore: ResultStoreDataSource,
    private val metroRepository: MetroRepository,
    private val configRepository: ConfigRepository,
    private val featureTogglesInteractor: FeatureTogglesInteractor
) : BasePresenter<SplashView>() {

    /**
     * Флаг-признак: данные из [GlobalData] синхронизированы
     */
    @Volatile
    var isGlobalDataSynchronized = false

    fun onStart() {
        // The result store is keyed by the canonical name of the Pin screen class; requireNotNull
        // throws if that class has no canonical name.
        val pinRequestKey = requireNotNull(Screens.Pin::class.java.canonicalName)
        val pinRequestResult = resultStore.get(pinRequestKey)
        // A missing entry, or a value that is not a Boolean, counts as false, so a first start
        // with an empty store reads both flags as false.
        val isPinSuccess = (pinRequestResult?.get(ResultType.PIN_SUCCESS) as? Boolean) ?: false
        val ignorePinRequestResult =
            (pinRequestResult?.get(ResultType.IGNORE_PIN_RESULT) as? Boolean) ?: false
        // Any exception while reading the profile yields null, which the check below treats the
        // same as "not required".
        val isPinRequired = try {
            globalData.getProfile()
                ?.mobileAppSettings
                ?.isSecurityPinEnable == true
        } catch (t: Throwable) {
            null
        }
        // Example: security PIN enabled and a return from the Pin screen with PIN_SUCCESS=true
        // leads to onStartInternal. The same flags with nothing stored lead to the Pin screen
        // instead.
        if (isPinRequired == true && !ignorePinRequestResult && !isPinSuccess) {
            handlePinResult()
        } else {
            onStartInternal()
        }
    }

    private fun handlePinResult() {
        // The navigation is launched on the Main dispatcher because onStart may be called off the
        // main thread.
        presenterScope.launch(Dispatchers.Main) {
            router.navigateTo(Screens.Pin())
        }
    }

    private fun onStartInternal() {
        Timber.d("onStartInternal")
        val tokenChanged = localData.isFirebaseTokenChanged
        val token = FirebaseInstanceId.getInstance().token
        Timber.d("registerFirebaseTokenIfChanged tokenChanged=${tokenChanged}, token=${token}")
        // Registration happens only when the change flag is set and a non-empty token exists.
        // Otherwise false is emitted so the rest of the chain still runs.
        val registerTokenSingle = if (tokenChanged && !token.isNullOrEmpty()) {
            authorisation.registration(token)
        } else {
            Observable.just(false)
        }

        val disposable = registerTokenSingle
            .flatMap {
                // стартуем обновление настроек фич, не дожидаясь результата
                presenterScope.launch(Dispatchers.Default) {
                    refreshFeatures()
                }

                AllSubscriptionsSync(this).apply(it)
            }
            .flatMap(SubscriptionsUpdateMapper(this))
            .flatMap(SponsorsUpdateHandler(this))
            .flatMap {
                // Only ReadyToSyncGlobalData triggers the network sync; any other result passes
                // through unchanged.
                handleGlobalDataUpdate(it)
            }
            .flatMap { result ->
                if (result is SplashSyncResult.GlobalDataSyncDone) {
                    // Notification watchers are subscribed only after a completed global sync and
                    // only when an access token exists. The map restores the original result, so
                    // the next step still sees GlobalDataSyncDone.
                    localData.accessToken?.let {
                        notifications
                            .subscribeNotificationWatchers(it, localData.moduleShareData)
                            .map { result }
                    } ?: Observable.just(result)
                } else {
                    Observable.just(result)
                }
            }
            .flatMap { result ->
                if (result is SplashSyncResult.GlobalDataSyncDone) {
                    // The watchers sync runs on the same condition as the step above and likewise
                    // passes the result on unchanged.
                    watchers.syncWithServerObservable()
                        .map { result }
                } else {
                    Observable.just(result)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = StartErrorHandler(this),
                onNext = {
                    handleUiUpdate(it)
                }
            )

        disposeOnDetach(disposable)
    }

    /**
     * Acts as the gate between the sponsor step and the global sync: a ready signal starts
     * synchronizingAsObservable, and every other result is forwarded as is.
     */
    internal fun handleGlobalDataUpdate(result: SplashSyncResult): Observable<SplashSyncResult> {
        Timber.d("handleGlobalDataUpdate")
        return if (result is SplashSyncResult.ReadyToSyncGlobalData) {
            synchronizingAsObservable()
        } else {
            Observable.just(result)
        }
    }

    private fun synchronizingAsObservable(): Observable<SplashSyncResult> {
        Timber.d("synchronizingAsObservable")
        // Runs the locations, geozones and rules syncs one after another for each emission of the
        // global data update. lastOrError turns that sequence into a Single built from its last
        // value.
        return globalData.update(false)
            .skipNonFatalErrors()
            .flatMapSingle {
                locations.syncWithServerObservable()
                    .flatMap {
                        geozones.syncWithServerObservable()
                    }
                    .flatMap {
                        rules.syncWithServerObservable()
                    }
                    .lastOrError()
            }
            .map<SplashSyncResult> { SplashSyncResult.GlobalDataSyncDone() }
            .defaultIfEmpty(SplashSyncResult.GlobalDataNotUpdated())
            .skipNonFatalErrors(SplashSyncResult.GlobalDataNotUpdated())
    }

    /**
     * Сетевые ошибки не прерывают цепочку: поток просто завершается
     */
    private fun <T> Observable<T>.skipNonFatalErrors(): Observable<T> =
        onErrorResumeNext { throwable: Throwable ->
            if (throwable is IOException) {
                Observable.empty<T>()
            } else {
                // Anything that is not an IOException is rethrown unchanged, so only network-type
                // failures are softened.
                Observable.error<T>(throwable)
            }
        }

    /**
     * Сетевые ошибки не прерывают цепочку: вместо ошибки выдаётся [fallback]
     */
    private fun <T> Observable<T>.skipNonFatalErrors(fallback: T): Observable<T> =
        onErrorResumeNext { throwable: Throwable ->
            if (throwable is IOException) {
                Observable.just(fallback)
            } else {
                Observable.error<T>(throwable)
            }
        }

    /**
     * Maps each sync result to a screen change or a view call. GlobalDataNotUpdated and
     * SponsorsNotUpdated share one handler; any other type, such as ReadyToSyncGlobalData, is only
     * logged.
     */
    internal fun handleUiUpdate(result: SplashSyncResult) {
        Timber.d("handleUiUpdate: $result")
        when (result) {
            is SplashSyncResult.SubscriptionsNotFound -> viewState.showNoSubscriptionDialog(result.sponsorName)
            is SplashSyncResult.SponsorsEmpty -> onSponsorsEmpty()
            is SplashSyncResult.SponsorsUpdated -> onSponsorsUpdated()
            is SplashSyncResult.GlobalDataSyncDone -> onGlobalDataUpdated()
            is SplashSyncResult.GlobalDataNotUpdated,
            is SplashSyncResult.SponsorsNotUpdated -> onDataNotUpdated()
            else -> Timber.w("Unhandled result: $result")
        }
    }

    /**
     * Repeats the sponsor sync and its follow-up global update on the io scheduler, then delivers
     * the results on the main thread.
     */
    fun onUpdateSponsors(hasSubscriptions: Boolean) {
        val disposable = syncSponsorsFromServerObservable(hasSubscriptions)
            .flatMap(OnUpdateSponsorsGlobalDataUpdate(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UiUpdateReference(this), UpdateSponsorsErrorLogger)
        disposeOnDetach(disposable)
    }

    fun onLogout() {
        val disposable = authorisation.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogoutNavigation(this), LogoutEventLogger)
        disposeOnDetach(disposable)
    }

    private fun onSponsorsEmpty() {
        Timber.d("onSponsorsEmpty")
        val notDeferredGeneral = subscriptions.getNotDeferredGeneral()
        // A null general subscription is not BLOCKED, so it leads to StartServices.
        if (notDeferredGeneral?.state == StateEnum.BLOCKED) {
            router.newRootScreen(Screens.Profile())
        } else {
            router.newRootScreen(Screens.StartServices())
        }
    }

    private fun onSponsorsUpdated() {
        Timber.d("onSponsorsUpdated")
        router.newRootScreen(Screens.FamilyInvite())
    }

    private fun onGlobalDataUpdated() {
        Timber.d("onGlobalDataUpdated")
        // Marks the sync as done so that syncSponsorsFromServerObservable answers
        // GlobalDataSyncDone rather than asking for another global sync.
        isGlobalDataSynchronized = true
        viewState.checkBackStack()
    }

    private fun onDataNotUpdated() {
        Timber.d("onDataNotUpdated")
        // The flag is set even though nothing was updated, so a failed network sync is not retried
        // by a later sponsor update.
        isGlobalDataSynchronized = true
        viewState.checkBackStack()
    }

    /**
     * Обновить с сервера удалённый конфиг и станции метро
     */
    suspend fun refreshFeatures(): Observable<Boolean> {
        // The config and metro refreshes run one after the other in this coroutine. Each one
        // catches its own exceptions, so this always ends by returning an Observable of true.
        Timber.d("refreshFeatures start")
        refreshRemoteConfig()
        refreshMetroStations()
        Timber.d("refreshFeatures end")
        return Observable.just(true)
    }

    suspend fun refreshMetroStations() {
        Timber.d("refreshMetroStations")
        try {
            // The toggle check sits inside the try as well, so a failure there is logged the same
            // way as a failed station sync.
            if (featureTogglesInteractor.isMetroEnabled()) {
                metroRepository.syncStationsFromServer()
            }
        } catch (t: Throwable) {
            Timber.e(SplashScreenRefreshMetroStationsException(t))
        }
    }

    suspend fun refreshRemoteConfig() {
        Timber.d("refreshRemoteConfig")
        try {
            configRepository.syncConfigFromServer()
        } catch (t: Throwable) {
            Timber.e(SplashScreenRefreshRemoteConfigException(t))
        }
    }

    /**
     * Метод запускает пайплайн синхронизации списка спонсоров с сервером.
     *
     * [hasSubscription] — есть ли у пользователя подписка.
     */
    fun syncSponsorsFromServerObservable(hasSubscription: Boolean): Observable<SplashSyncResult> {
        // With a subscription, the accepted sponsor, when present, is stored and the flag decides
        // the next step: true gives GlobalDataSyncDone, false gives ReadyToSyncGlobalData. Without
        // a subscription, an empty sponsor list gives SponsorsEmpty and a non-empty one gives
        // SponsorsUpdated.
        Timber.d("syncSponsorsFromServerObservable: hasSubscription=$hasSubscription")
        return sponsorPersons
            .updateAll(false, true)
            .flatMap {
                Timber.d("onAfterSponsorsUpdate: hasSubscription=$hasSubscription")
                if (hasSubscription) {
                    sponsorPersons.accepted?.let {
                        localData.setSponsor(it)
                    }
                    if (isGlobalDataSynchronized) {
                        Observable.just(SplashSyncResult.GlobalDataSyncDone())
                    } else {
                        Observable.just(SplashSyncResult.ReadyToSyncGlobalData())
                    }
                } else {
                    if (sponsorPersons.all.isEmpty()) {
                        Observable.just(SplashSyncResult.SponsorsEmpty())
                    } else {
                        Observable.just(SplashSyncResult.SponsorsUpdated())
                    }
                }
            }
    }
}
