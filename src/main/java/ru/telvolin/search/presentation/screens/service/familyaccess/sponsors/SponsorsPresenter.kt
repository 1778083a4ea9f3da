/*
 * Runs the refresh flow for the family access sponsors screen: it reloads subscriptions, then
 * global user data, and on success resets navigation to Splash. Each result is observed on the
 * Android main thread before viewState is touched, and each subscription is registered with
 * disposeOnDetach. The order is fixed: gettingGlobalData runs only from gettingSubscriptions, and
 * only once a dependant subscription exists. SponsorsPresenterApplySponsorClosure starts this
 * chain when local data is not activated.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.screens.Screens.Services
import ru.telvolin.search.presentation.screens.Screens.Splash
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

class SponsorsPresenter(
    val billingServices: BillingServices,
    val subscriptions: Subscriptions,
    val globalData: GlobalData,
    val localData: LocalData,
    val sponsorPersons: SponsorPersons,
    val contacts: Contacts,
    val analyticsUtil: AnalyticsUtil?,
    val router: Router,
    rootFaqNode: FaqNode
) : BasePresenter<SponsorsView>() {

    /**
     * This is the last step of the chain. On success it stops the loader and makes Splash the only
     * screen in the back stack. On failure it reports a user data error.
     */
    fun gettingGlobalData() {
        globalData.creating()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                viewState.hideProgressLoader()

                router.newRootScreen(Splash)
            }, Consumer {
                viewState.errorUserdataUpdating()
            }).disposeOnDetach()
    }

    /**
     * This reloads all subscriptions. A reload that still leaves dependant null counts as a
     * failure, so global data is not fetched in that case.
     */
    fun gettingSubscriptions(context: Context) {
        subscriptions.updatingAll(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Proceed only once the dependant subscription shows up
                if (subscriptions.dependant == null) {
                    viewState.errorSubscriptionsUpdating()
                } else {
                    gettingGlobalData()
                }
            }, Consumer {
                // The type check runs on the result of getNormalException, not on the raw
                // throwable. An IOException shows the no-internet banner, and any other error
                // shows the generic subscription error.
                val error = ConfigDao.DefaultImpls.getNormalException(it)
                if (error is IOException) {
                    viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                } else {
                    viewState.errorSubscriptionsUpdating()
                }
            }).disposeOnDetach()
    }

    fun routeToServices() {
        router.navigateTo(Services())
    }
}
