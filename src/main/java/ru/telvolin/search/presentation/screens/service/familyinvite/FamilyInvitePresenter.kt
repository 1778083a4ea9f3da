/*
 * Serves the family-invite screen. Click handlers either navigate with the Cicerone router or log
 * out, and the two update methods hand their flags unchanged to the billing-service and
 * subscription repositories. showBillingService rebuilds mBillingServicesGroups from the DEPENDANT
 * tariffs, then tells the view through the view state to render; the fragment reads that public
 * field itself. Logout shows the loader and routes the result to FamilyInvitePresenterOnExitClick1
 * on success or FamilyInvitePresenterOnExitClick2 on error.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import android.util.SparseArray

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

/**
 * Представляет данные для [FamilyInviteFragment].
 */
class FamilyInvitePresenter(
    val authorisation: Authorization,
    mContactsInfoRepository: ContactsInfo,
    val subscriptions: Subscriptions,
    mStatesRepository: States,
    mLocationsRepository: Locations,
    val billingServices: BillingServices,
    mContactsRepository: Contacts,
    val router: Router,
    val resultStore: ResultStoreDataSource
) : BasePresenter<FamilyInviteView>() {

    // Массив найденных доступных тарифов
    var mBillingServicesGroups = SparseArray<java.util.ArrayList<BillingService>>()

    fun onExitClick() {
        // logout и переходим на экран логина, либо выводим ошибку
        mViewStateAsView.showProgressLoader()
        // observeOn moves both callbacks to the Android main thread, where they hide the loader
        // and use the view state and router.
        authorisation.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FamilyInvitePresenterOnExitClick1(this), FamilyInvitePresenterOnExitClick2(this))
    }
    fun onShowTariffsClick() {
        // navigateTo pushes the screen on top of the current stack, unlike the newRootScreen calls
        // used on logout and on an empty tariff list.
        router.navigateTo(Screens.StartServices(true))
    }

    fun onAcceptClick() {
        router.navigateTo(Screens.Sponsors(true))
    }

    // Обновление сведений о доступных тарифах.
    fun updatingBillingServices(shouldUpdate: Boolean, shouldBlock: Boolean): Observable<Boolean> {
        return billingServices.updatingAll(shouldUpdate, shouldBlock)
    }

    // Обновление сведений о подписках пользователя.
    fun updatingSubscriptions(shouldUpdate: Boolean): Observable<Boolean> {
        return subscriptions.updatingAll(shouldUpdate)
    }

    /**
     * Обработка события при получении/обновлении сведений о тарифах.
     */
    fun showBillingService() {
        // Группируем все доступные тарифы по типу подписки.
        val tariffs = java.util.ArrayList<BillingService>()
        tariffs.addAll(billingServices.getAll(ru.telvolin.search.data.models.billing.TypeEnum.DEPENDANT))
        // The map is cleared first so that repeated calls regroup from scratch instead of
        // appending duplicates.
        mBillingServicesGroups.clear()
        // Each tariff keeps its repository order inside its group. For example, two tariffs with
        // subtype ordinal 2 land in one list at key 2, in the order getAll returned them.
        for (service in tariffs) {
            // Тарифы без подтипа попадают в отдельную группу.
            val typeSubscription =
                service.subtype?.ordinal
                    ?: 11

            var serviceList = mBillingServicesGroups.get(typeSubscription)
            // A list is created only for a key's first tariff, so every stored list holds at least
            // one element.
            if (serviceList == null) {
                serviceList = arrayListOf()
                mBillingServicesGroups.put(typeSubscription, serviceList)
            }
            serviceList.add(service)
        }
        // Отображаем данные для первого из доступных тарифов.
        mViewStateAsView.showBillingService()
    }
}
