package ru.telvolin.search.presentation

import android.content.Context

import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.location.LocationRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.profile.mobileappsettings.MobileAppSettings
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSource
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MainPresenter internal constructor(
    val router: Router,
    val globalData: GlobalData,
    val localData: LocalData,
    val subscriptions: Subscriptions,
    val users: ContactsInfo,
    val watchers: Watchers,
    val notifications: Notifications,
    val context: Context,
    val tnps: Tnps,
    internal val tnpsDataSource: TnpsDataSource,
    val analytics: Analytics
) : BasePresenter<MainView>() {

    /**
     * Время отсутствия в приложении (сек), после которого снова проходим через SPLASH
     */
    val timeSplash = 300

    var locationRequest: LocationRequest? = null
    var locationDisposable: Disposable? = null
    var refreshBadges: Disposable? = null
    private var refreshTimer: Disposable? = null

    val mobileAppSettings: MobileAppSettings?
        get() = globalData.profile?.mobileAppSettings

    val isPinEnabled: Boolean
        get() = mobileAppSettings?.isSecurityPinEnable == true

    fun isActivated(): Boolean = localData.isActivated

    /**
     * Первый экран: активированный пользователь идёт на SPLASH, иначе на вход (при первом запуске поверх него обучение)
     */
    fun createNavigation() {
        if (localData.isActivated) {
            router.newRootScreen(Screens.Splash())
        } else {
            router.newRootScreen(Screens.SignIn())
            if (localData.showStories != false) {
                localData.saveShowStories()
                router.navigateTo(Screens.Stories())
            }
        }
    }

    fun routeToMainFragment() {
        router.newRootScreen(if (localData.isActivated) Screens.MainMap() else Screens.SignIn())
    }

    fun finish(isExit: Boolean) {
        if (isExit) router.finishChain()
        else router.exit()
    }

    /**
     * Через минуту после запроса координат останавливаем анимацию обновления
     */
    fun startLocationRefreshTimer(user: ContactInfo) {
        refreshTimer?.dispose()
        refreshTimer = Observable.timer(LOCATION_REFRESH_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState.refreshTimerEnd(user) }
            .disposeOnDetach()
    }

    companion object {
        private const val LOCATION_REFRESH_TIMEOUT = 60L
    }
}
