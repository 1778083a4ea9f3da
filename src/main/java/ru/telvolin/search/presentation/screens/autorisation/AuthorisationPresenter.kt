/*
 * Drives the routing after login. It refreshes subscriptions first, then sponsors if no qualifying
 * subscription exists, then global data, and picks the next screen from what those repositories
 * now hold. Each step is an Rx request observed on the Android main thread, because its callbacks
 * touch the router and viewState, and its subscription is handed to disposeOnDetach. Any failure
 * shows the repeat dialog tagged with the failed step. The view answers it by calling that same
 * method again, so each public method must stay callable on its own as a retry entry point.
 */
package ru.telvolin.search.presentation.screens.autorisation

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

import timber.log.Timber

@InjectViewState
class AuthorisationPresenter(
    val localData: LocalData,
    val router: Router,
    val globalData: GlobalData,
    val sponsorPersons: SponsorPersons,
    val subscriptions: Subscriptions,
    val analytics: Analytics
) : BasePresenter<AuthorisationView>() {

    /**
     * Reached when there are no sponsors and the not-deferred general subscription is blocked; on
     * success the profile becomes the only root screen.
     */
    fun creatingGlobalDataAndGoToProfile() {
        Timber.d("creatingGlobalDataAndGoToSplash")
        val disposable = globalData.creating()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    router.newRootScreen(Screens.Profile)
                },
                { throwable: Throwable? ->
                    viewState.createRepeatDialog(AuthorisationRepeat.PROFILE)
                }
            )
        disposeOnDetach(disposable)
    }

    fun creatingGlobalDataAndGoToSplash() {
        Timber.d("creatingGlobalDataAndGoToSplash")

        // The map zoom flag is set before the request starts, so it stays set even when global
        // data creation then fails.
        localData.setMapZoom(true)

        // The emitted value is not read. Each emission reads the security pin flag from the
        // profile held by globalData, and a missing profile or settings counts as false.
        disposeOnDetach(
            globalData.creating()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Error creatingGlobalDataAndGoToSplash")
                        viewState.createRepeatDialog(AuthorisationRepeat.SPLASH)
                    },
                    onNext = { ready: Boolean? ->
                        val pinEnable =
                            globalData.getProfile()?.mobileAppSettings?.isSecurityPinEnable ?: false
                        if (pinEnable) {
                            Timber.d("Splash + Pin")
                            // Splash becomes the root with the pin screen stacked on top of it.
                            router.newChain(Screens.Splash, Screens.Pin())
                        } else {
                            Timber.d("Splash")
                            router.newRootScreen(Screens.Splash)
                        }
                    })
        )

    }

    fun gettingSponsors() {
        Timber.d("creatingGlobalDataAndGoToSplash")
        // After the refresh the decision uses sponsorPersons.all: any sponsor at all leads to the
        // family invite screen as the new root.
        val disposable = sponsorPersons.updateAll(false, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    localData.setMapZoom(true)
                    if (sponsorPersons.all.isEmpty()) {
                        // With no sponsors, a not-deferred general subscription in BLOCKED state
                        // goes to global data creation and the profile. A missing or non-blocked
                        // one pushes start services onto the current stack.
                        val notDeferredGeneral = subscriptions.getNotDeferredGeneral()
                        if (notDeferredGeneral != null
                            && notDeferredGeneral.state === StateEnum.BLOCKED
                        ) {
                            creatingGlobalDataAndGoToProfile()
                        } else {
                            router.navigateTo(Screens.StartServices())
                        }
                    } else {
                        router.newRootScreen(Screens.FamilyInvite)
                    }
                },
                { throwable: Throwable? ->
                    viewState.createRepeatDialog(AuthorisationRepeat.SPONSORS)
                }
            )
        disposeOnDetach(disposable)
    }

    fun gettingSubscriptions() {
        Timber.d("gettingSubscriptions")
        val disposable = subscriptions.updatingAll(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("Success gettingSubscriptions")
                    val notDeferredGeneral = subscriptions.getNotDeferredGeneral()
                    // Sponsors are fetched only when light, dependant, safeChildhood and migration
                    // are all null and the general one is absent or blocked. Example: light null,
                    // general BLOCKED and the rest null leads to gettingSponsors, while any light
                    // subscription goes straight to the splash path.
                    if (subscriptions.light == null
                        && (notDeferredGeneral == null || notDeferredGeneral.state === StateEnum.BLOCKED)
                        && subscriptions.dependant == null
                        && subscriptions.safeChildhood == null
                        && subscriptions.migration == null
                    ) {
                        gettingSponsors()
                    } else {
                        creatingGlobalDataAndGoToSplash()
                    }
                },
                { throwable: Throwable? ->
                    Timber.d(throwable, "Error gettingSubscriptions")
                    // SUBSCRIPTIONS makes the dialog's retry button rerun this method.
                    viewState.createRepeatDialog(AuthorisationRepeat.SUBSCRIPTIONS)
                }
            )
        disposeOnDetach(disposable)
    }

}
