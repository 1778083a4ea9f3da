/*
 * Drives the profile screen. It shows the owner's data and the subscription that matters most, and
 * it moves to a start or invite screen when there is none. It polls the server every five seconds
 * while a subscription is activating or canceling. During logout, the volatile inLogOut flag
 * blocks refreshes and ends the poll. subscriptionsSyncDisposable keeps at most one poll running.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.logout.Logout
import ru.telvolin.search.presentation.screens.logout.LogoutState
import ru.terrakok.cicerone.Router

import timber.log.Timber

@InjectViewState
class ProfilePresenter(
  val authorisation: Authorization,
  val globalData: GlobalData,
  val localData: LocalData,
  val billingServices: BillingServices,
  val sponsorPersons: SponsorPersons,
  val subscriptions: Subscriptions,
  val logout: Logout,
  val router: Router,
  val watchers: Watchers,
  val analytics: Analytics,
) : BasePresenter<ProfileView>() {

  /**
   * Volatile because takeUntil reads it on the interval's computation thread, while the logout
   * callbacks write it on the main thread.
   */
  @Volatile
  var inLogOut: Boolean = false

  /**
   * While this is undisposed, refreshSubscriptions starts no second poll. Once the poll completes
   * or fails, it reports disposed, so the next refresh may start a new one.
   */
  @Volatile
  var subscriptionsSyncDisposable: Disposable? = null

  fun getBillingServiceForSubscription(subscription: Subscription?): BillingService? =
      subscription?.let {
        // A null subscription gives null without a lookup.
        billingServices.getById(it.billingServiceId)
      }

  fun logout() {
    viewState.showProgressLoader()
    // Set before the request so refreshes and the poll stop while logging out. Both callbacks
    // clear it, so a failed logout lets refreshing resume.
    inLogOut = true
    authorisation.logout()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              viewState.hideProgressLoader()
              analytics.logInteractionEvent(Analytics.Interactions.PROFILE_VYHOD_IZ_AKKAUNTA)
              logout.onLogout().commit {}
              inLogOut = false
              router.newRootScreen(Screens.SignIn())
            },
            { e ->
              viewState.hideProgressLoader()
              inLogOut = false
              Timber.e(e)
              viewState.showErrorMessageDialog(e, R.string.error_text_userdata_logout)
            })
        .disposeOnDetach()
  }

  override fun onFirstViewAttach() {
    // Because this is a lambda, the last successful auth time is read each time LogoutState is
    // built, not at registration.
    logout.register {
      LogoutState(
          localData.getLastSuccessfulAuthTime()
      )
    }
  }

  fun onUpdatePerson() {
    // With no owner user, the avatar, name and msisdn all go to the view as null. The watcher
    // count is passed in every case.
    val ownerUser = globalData.getOwnerUser()?.copy()
    viewState.bindPerson(
        ownerUser?.avatar,
        ownerUser?.name,
        ownerUser?.msisdn,
        watchers.getByStatus(StatusEnum.APPROVED).size
    )
  }

  fun refreshSubscriptions() {
    // Does nothing during logout, including the refreshes that the poll's onNext triggers.
    if (inLogOut) return
    val lightSubscription: Subscription? = subscriptions.getLight()
    val generalNotDeferredSubscription: Subscription? =
        subscriptions.getNotDeferredGeneral()
    val dependantSubscription: Subscription? = subscriptions.getDependant()
    val safeChildhoodSubscription: Subscription? = subscriptions.getSafeChildhood()
    val migrationSubscription: Subscription? = subscriptions.getMigration()

    // Only the first non-null subscription is shown, in this order: light, non-deferred general,
    // dependant, safe childhood, migration. For example, if light and dependant both exist, only
    // light is set.
    if (lightSubscription != null) {
      viewState.setLightSubscription(lightSubscription)
    } else if (generalNotDeferredSubscription != null) {
      viewState.setGeneralSubscription(
          generalNotDeferredSubscription,
          billingServices.getById(generalNotDeferredSubscription.billingServiceId),
          subscriptions.getDeferredGeneral(),
          getBillingServiceForSubscription(subscriptions.getDeferredGeneral())
      )
    } else if (dependantSubscription != null) {
      viewState.setDependantSubscription(dependantSubscription)
    } else if (safeChildhoodSubscription != null) {
      viewState.setSafeChildhoodSubscription(safeChildhoodSubscription)
    } else if (migrationSubscription != null) {
      viewState.setMigrationSubscription(migrationSubscription)
    } else if (sponsorPersons.all.isEmpty()) {
      router.newRootScreen(Screens.StartServices())
    } else {
      router.navigateTo(Screens.FamilyInvite())
    }
    // Poll the server while a subscription is still activating or being canceled
    if (subscriptionsSyncDisposable == null || subscriptionsSyncDisposable!!.isDisposed) {
      // The first tick comes after five seconds, so a refresh never syncs at once.
      val disposable = Observable.interval(5L, TimeUnit.SECONDS)
          .takeUntil { inLogOut == true }
          .takeWhile {
            subscriptions.getSubscriptionByState(StateEnum.ACTIVATING) != null ||
                subscriptions.getSubscriptionByState(StateEnum.CANCELING) != null
          }
          .flatMap { subscriptions.syncAllFromServerObservable(false) }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(
              onError = { e -> Timber.e(e) },
              onNext = { refreshSubscriptions() }
          )
      // Also kept in compositeDisposable, so disposing that stops the poll too.
      compositeDisposable += disposable
      subscriptionsSyncDisposable = disposable
    }
  }

  fun routeToProfile() {
    // Replaces the whole back stack with the profile screen.
    router.newRootScreen(Screens.Profile())
  }
}
