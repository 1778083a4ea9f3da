/*
 * Drives the family-access screen. onUpdateData syncs subscriptions from the server, then
 * refreshes billing services, and on success handleServicesUpdate binds the sharing service to the
 * view. The isUpdated flag is shared state that lets later calls skip the network after one full
 * success. onActivateService activates a chosen service and refreshes subscriptions through the
 * companion closure classes. On success it logs analytics and leaves the screen; any failure hides
 * the loader and shows an error dialog.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.search.presentation.extensions.normalException

@InjectViewState
class FamilyAccessActivePresenter(
    val subscriptions: Subscriptions,
    val billingServices: BillingServices,
    val router: Router,
    node: FaqNode,
    val analytics: Analytics,
) : BasePresenter<FamilyAccessActiveView>() {

    /**
     * Becomes true only after a full sync completes and is reset to false on any sync error, so a
     * failed load is retried on the next onUpdateData call.
     */
    var isUpdated: Boolean = false

    fun handleServicesUpdate() {
        billingServices.getByType(TypeEnum.SHARING).run {
            // Activation is offered only when neither a light nor a dependant subscription exists;
            // having either one disables it.
            val canActivateSharing = subscriptions.light == null && subscriptions.dependant == null
            viewState.bindSharingService(this, canActivateSharing)
        }
    }

    fun onUpdateData() {
        if (isUpdated) {
            handleServicesUpdate()
            return
        }

        viewState.showProgressLoader()

        // Billing services are refreshed only after the subscriptions sync succeeded
        subscriptions.syncAllFromServerObservable(false)
            .flatMap { subsUpdateResult ->
                if (subsUpdateResult.isUpdated()) {
                    billingServices.updatingAll(false, true).doOnError {
                        Timber.e(it, "BillingServices update failed")
                    }
                } else {
                    Timber.e("Subscriptions update failed")
                    // Turns an unsuccessful sync into a stream error, so billing services are not
                    // refreshed, onError runs and isUpdated stays false.
                    throw IllegalStateException()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { throwable ->
                isUpdated = false
                viewState.hideProgressLoader()
                when (throwable.normalException) {
                    is IOException -> viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                    else -> viewState.showUpdateDataErrorDialog()
                }
            }, onComplete = {
                isUpdated = true
                viewState.hideProgressLoader()
                handleServicesUpdate()
            }).disposeOnDetach()
    }

    fun onActivateService(billingService: BillingService) {
        viewState.showProgressLoader()

        // Builds an analytics label from the service fields joined by underscores, e.g. id 7 and
        // name Family give bsId_7_Family_ followed by type and subtype.
        val bsLogName = "bsId_" +
                "${billingService.billingServiceId}_" +
                "${billingService.name}_" +
                "${billingService.type}_" +
                "${billingService.subtype}"

        subscriptions.activating(billingService)
            .doOnError(FamilyAccessActivePresenterOnActivateServiceClosure)
            .flatMap(FamilyAccessActivePresenterOnActivateServiceClosure2(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = FamilyAccessActivePresenterOnActivateServiceClosure4(this),
                onComplete = FamilyAccessActivePresenterOnActivateServiceClosure3(this, bsLogName)
            ).disposeOnDetach()
    }
}
