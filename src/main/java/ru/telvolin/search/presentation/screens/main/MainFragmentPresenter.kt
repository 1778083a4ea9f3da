package ru.telvolin.search.presentation.screens.main

import com.arellomobile.mvp.InjectViewState
import com.google.gson.JsonArray

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayDeque
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxObservable

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.notification.UserNotificationStatusEnum
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Metros
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.features.metro.MetroRepository
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractor
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppContactCardState
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

import timber.log.Timber

@InjectViewState
class MainFragmentPresenter internal constructor(
    val localData: LocalData,
    val globalData: GlobalData,
    val contactsInfo: ContactsInfo,
    internal val getAvatarWithDevice: GetAvatarWithDevice,
    internal val devices: DevicesDataSource,
    val locations: Locations,
    val geoZones: Geozones,
    val metros: Metros,
    val metroRepository: MetroRepository,
    val rules: Rules,
    val notifications: Notifications,
    val geos: Geos,
    val subscriptions: Subscriptions,
    val states: States,
    val analytics: Analytics,
    val router: Router,
    val rootFaqNode: FaqNode,
    val resultStore: ResultStoreDataSource,
    val tnps: Tnps,
    val rateApp: RateApp,
    val rateAppInteractor: RateAppConfigInteractor,
    val featureTogglesInteractor: FeatureTogglesInteractor
) : BasePresenter<MainFragmentView>() {

    /**
     * Выбранный на карте участник
     */
    var selectedUser: ContactInfo? = null

    var isHasRoute = false
    var isLocationGranted = false

    /**
     * Идентификаторы геозон, уже добавленных на карту
     */
    var geoZonesInMap: List<String> = listOf()

    /**
     * Избранные: до пяти отмеченных участников вместо первых трёх
     */
    var switchFavorite = true

    var isFeatureGeoZoneNotificationsEnabled = false
    private var isFeatureMetroEnabled = false
    private var isFeatureRateAppEnabled = false

    private val jsCommandsStack: ArrayDeque<String> = ArrayDeque()
    private var refreshUsersJob: Job? = null
    private var refreshGeoZonesJob: Job? = null

    val showRateAppItem: Boolean
        get() = isFeatureRateAppEnabled && rateApp.shouldShowContactCardWidget()

    fun addCommand(jsCommand: String) {
        synchronized(jsCommandsStack) {
            jsCommandsStack.push(jsCommand)
        }
    }

    fun runNextCommand() {
        synchronized(jsCommandsStack) {
            if (jsCommandsStack.isNotEmpty()) viewState.wmMapLoadUrl(jsCommandsStack.pop())
        }
    }

    fun runEmptySubscribe(observable: Observable<*>) {
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Timber.e(it) })
            .disposeOnDetach()
    }

    suspend fun onViewCreated(userId: String) {
        isFeatureGeoZoneNotificationsEnabled = featureTogglesInteractor.isGeoZoneNotificationsEnabled()
        isFeatureMetroEnabled = featureTogglesInteractor.isMetroEnabled()
        isFeatureRateAppEnabled = featureTogglesInteractor.isRateAppContactCardEnabled()
        viewState.bindFeatureConfig(
            FeatureConfigState(isFeatureGeoZoneNotificationsEnabled, isFeatureMetroEnabled, isFeatureRateAppEnabled)
        )
        refreshRateApp()
        // участник, переданный в аргументах экрана, сразу становится выбранным
        if (userId.isNotEmpty()) contactsInfo.getById(userId, false)?.let { selectedUser = it }
    }

    fun onStart() {
        viewState.updatingLoader(true)
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentPresenterOnStartClosure2(this))
            .disposeOnDetach()
        if (isFeatureMetroEnabled) presenterScope.launch(block = MainFragmentPresenterOnStartClosure3x1(this))
        refreshUsers()
        refreshGeoZones()
    }

    fun onStartUpdate(shouldUseCache: Boolean): List<Observable<Boolean>> = listOf(
        rxObservable(block = MainFragmentPresenterOnStartUpdateClosure(this)),
        locations.updatingAll(true),
        states.updatingAll(shouldUseCache),
        rules.updatingAll(shouldUseCache),
        notifications.updatingAll(!shouldUseCache)
    )

    fun onFinishUpdate(e: Throwable?) {
        presenterScope.launch(block = MainFragmentPresenterOnFinishUpdateClosure(this, e))
    }

    fun onMapReady(isLocationGranted: Boolean) {
        this.isLocationGranted = isLocationGranted
        addCommand("javascript:setGeozonesVisibility(${localData.isGeozonesVisible})")
        runNextCommand()
        refreshUsers()
        refreshGeoZones()
    }

    /**
     * При первом запуске показываем выбранного участника или всех участников сразу
     */
    fun onFirstStart() {
        val user = selectedUser
        if (user != null) selectUser(user, true)
        else presenterScope.launch(block = MainFragmentPresenterInitMapZoomLevelClosure2(this))
    }

    fun onFindMeClick() {
        localData.lastLocation?.let { viewState.refreshMarker(it, true) }
    }

    fun selectGroupOfObjectsOnMap(ids: JsonArray, isLocationGranted: Boolean) {
        addCommand("javascript:select($ids, $isLocationGranted)")
        runNextCommand()
    }

    fun onMapUserClick(userId: String) {
        presenterScope.launch {
            contactsInfo.getById(userId, false)?.let { user ->
                selectedUser = user
                selectUser(user, true)
            }
        }
    }

    fun onFavoriteClick(user: ContactInfo?) {
        presenterScope.launch(block = MainFragmentPresenterOnFavoriteClickClosure(this, user))
    }

    fun onLlSettings() {
        presenterScope.launch(block = MainFragmentPresenterOnLlSettingsClosure(this))
    }

    /**
     * Показываем карточку участника и его положение на карте
     */
    fun selectUser(user: ContactInfo?, isNeedToCenter: Boolean) {
        user ?: return
        selectedUser = user
        val location = locations.getByUserId(user.id)
        rateApp.commit { state ->
            rateApp.refreshStateForCurrentContactCard(Date().time, state.contactCardState.copy(
                locationRadius = location?.getPrecision()?.toInt() ?: Int.MAX_VALUE,
                locationUpdateTime = location?.timeAsDate?.time ?: 0L))
        }
        viewState.bindContactCard(
            ContactCard(
                contact = user,
                lastLocation = location,
                state = states.getByUserId(user.id),
                geoZone = location?.getPoi(geoZones),
                accuracy = location?.getPrecision()?.toInt(),
                notificationsCount = getNotificationsCount(),
                hasGeozones = geoZones.getByUser(user, rules).isNotEmpty(),
                hasPaidFeatures = subscriptions.light != null,
                showRateAppItem = showRateAppItem
            )
        )
        updateUserOnMap(user, true)
        if (isNeedToCenter) {
            val ids = JsonArray()
            ids.add(user.id)
            selectGroupOfObjectsOnMap(ids, isLocationGranted)
        }
    }

    fun deselectUser() {
        selectedUser = null
        addCommand("javascript:select([], $isLocationGranted)")
        runNextCommand()
        presenterScope.launch(block = MainFragmentPresenterDeselectUserClosure2(this))
    }

    fun updateUserOnMap(user: ContactInfo, isSelected: Boolean) {
        val location = locations.getByUserId(user.id) ?: return
        val latitude = location.getLatitude() ?: return
        val longitude = location.getLongitude() ?: return
        addCommand("javascript:createMarker('${user.id}', $latitude, $longitude, '${user.name.replace("'", "\\'")}')")
        runNextCommand()
    }

    fun deleteUserFromMap(userId: String) {
        if (selectedUser?.id == userId) deselectUser()
        addCommand("javascript:deleteUser('$userId')")
        runNextCommand()
    }

    fun refreshUsers() {
        presenterScope.launch {
            refreshUsersJob?.cancel()
            presenterScope.launch(block = MainFragmentPresenterRemoveHiddenContactsClosure(this@MainFragmentPresenter))
            refreshUsersJob = MainFragmentPresenterRefreshUsersClosure2(this@MainFragmentPresenter).invoke(this)
        }
    }

    fun refreshGeoZones() {
        presenterScope.launch {
            refreshGeoZonesJob?.cancel()
            refreshGeoZonesJob = MainFragmentPresenterRefreshGeoZonesClosure2(this@MainFragmentPresenter).invoke(this)
        }
    }

    suspend fun refreshStations() {
        try {
            metroRepository.syncStationsFromServer()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Обновились координаты участника: перерисовываем его на карте и карточку, если он выбран
     */
    fun onLocationUpdate(userId: String) {
        presenterScope.launch {
            val user = contactsInfo.getById(userId, false) ?: return@launch
            if (selectedUser?.id == userId) selectUser(user, false)
            else if (user.showOnMap) updateUserOnMap(user, false)
        }
    }

    fun reloadContactInfo(user: ContactInfo) {
        presenterScope.launch {
            contactsInfo.getById(user.id, false)?.let { if (selectedUser?.id == it.id) selectedUser = it }
        }
    }

    fun reloadLocationsFromDatabase(userId: String) {
        onLocationUpdate(userId)
    }

    fun updateWmAfterReloadFromDatabase() {
        refreshUsers()
        refreshGeoZones()
    }

    /**
     * Маршрут от своего местоположения до выбранного участника
     */
    fun buildRoute() {
        val user = selectedUser ?: return
        val from = localData.lastLocation ?: return
        val to = locations.getByUserId(user.id) ?: return
        viewState.showProgressLoader()
        geos.route(from.latitude, from.longitude, to.getLatitude() ?: return, to.getLongitude() ?: return)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentPresenterBuildRouteClosure(this), MainFragmentPresenterBuildRouteClosure2(this))
            .disposeOnDetach()
    }

    /**
     * Приглашаем выбранного участника установить приложение
     */
    fun inviteUser() {
        selectedUser?.let { info ->
            contactsInfo.sendInvite(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainFragmentPresenterInviteUserInlinedLetLambda1(info, this), MainFragmentPresenterInviteUserInlinedLetLambda2(this))
                .disposeOnDetach()
        }
    }

    fun getNotificationsCount(): Int {
        val user = selectedUser ?: return 0
        return notifications.getByStatusAndUserId(UserNotificationStatusEnum.DELIVERED, user.id).size
    }

    private suspend fun refreshRateApp() {
        val config = rateAppInteractor.getContactCardConfig()
        rateApp.register(MainFragmentPresenterRefreshRateAppClosure2(this, config))
        rateApp.refreshStateForCurrentContactCard(
            Date().time,
            RateAppContactCardState(
                userContactsExceptOwner = contactsInfo.getAllVisible(StatusEnum.APPROVED).size,
                dayBillingServiceActivated = subscriptions.activeGeneral?.startDate?.time ?: Date().time
            )
        )
    }

    fun setRateAppWidgetShown() {
        rateApp
            .setWidgetShown()
            .setDayRateAppWidgetShown(Date().time)
            .commit { state ->
                localData.setWidgetShown(state.isWidgetShown)
                localData.setDayRateAppWidgetShown(state.dayRateAppWidgetShown)
            }
    }

    fun setAppRated() {
        rateApp.setAppRated().commit(MainFragmentPresenterSetAppRatedClosure(this))
    }
}
