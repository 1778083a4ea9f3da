/*
 * Holds the contact being created in mUser and drives its screen: setChild and setData fill it
 * from input, updateData reads subscription state to decide what the view shows, and
 * onSaveApprovedClick sends the contact to the repository. changeSubscription refreshes sponsor
 * persons and then subscriptions before navigating. Each Rx chain is subscribed on the io
 * scheduler, delivered on the main thread and registered with disposeOnDetach. Results of saving
 * and of changing the subscription go to separate Consumer and Function classes that read this
 * presenter's public fields.
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.contactinfo.SubtypeEnum
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.create
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.search.presentation.extensions.getMsisdn

class ContactPresenter(
        val analyticsUtil: AnalyticsUtil,
        val router: Router,
        val users: ContactsInfo,
        val contacts: Contacts,
        val sponsorPersons: SponsorPersons,
        val subscriptions: Subscriptions,
        val resultStore: ResultStoreDataSource) : BasePresenter<ContactView>() {

    /**
     * Must be assigned before updateData runs, because reading an unset lateinit property throws.
     */
    lateinit var subscriptionGeneralFreeBsId: String

    /**
     * Passed to analyticsUtil.logContactCreate whenever a creation is treated as done.
     */
    var userFromContact = false

    /**
     * Volatile, so the replacement in setData is seen by other threads, such as the IO block in
     * the save error handler that reads mUser.msisdn.
     */
    @Volatile
    var mUser: ContactInfo = ContactInfo("")

    /**
     * Stores the enum name as a string on the current mUser in place.
     */
    fun setChild(isChild: Boolean) {
        if (isChild) {
            mUser.subtype = SubtypeEnum.CHILD.name
        } else {
            mUser.subtype = SubtypeEnum.ADULT.name
        }
    }

    fun setData(name: String, phone: String) {
        mUser.name = name
        // Keeps digits only: "+7 (912) 345-67-89" becomes "79123456789" (11 digits, kept as is),
        // while "912 345-67-89" becomes "9123456789".
        val tempMsisdn = phone.replace(Regex("\\D+"), "")
        // 10-digit numbers get the country code prepended
        mUser = mUser.copy(msisdn = if (tempMsisdn.length == 10) "7$tempMsisdn" else tempMsisdn)
        // Set after the copy replaces mUser, so it lands on the instance that is later saved.
        mUser.status = StatusEnum.SENT_FOR_APPROVAL.name
    }

    fun updateData() {
        // Each emission is true only when the general free subscription is present and no canceled
        // subscription with another billing service id exists. A canceled one with the same id is
        // dropped by takeIf and keeps it true. On error the screen is still filled, as if the
        // value were true.
        disposeOnDetach(subscriptions.getByBillingServiceIdObservable(subscriptionGeneralFreeBsId)
                .map { opt ->
                    val isFirstGeneralFreeSubscribe = subscriptions.getSubscriptionByState(StateEnum.CANCELED)
                            ?.takeIf { it.billingServiceId != subscriptionGeneralFreeBsId } == null
                    isFirstGeneralFreeSubscribe && opt.isPresent
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { isFirstGeneralFreeSubscribe ->
                            handleUpdatedData(isFirstGeneralFreeSubscribe)
                        },
                        onError = { e ->
                            Timber.e(e)
                            handleUpdatedData(true)
                        }))
    }

    /**
     * Only the loader is shown here; both result consumers hide it.
     */
    fun onSaveApprovedClick() {
        viewState.showProgressLoader()
        disposeOnDetach(users.create(mUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactPresenterOnSaveApprovedClickClosure(this), ContactPresenterOnSaveApprovedClickClosure2(this)))
    }

    fun changeSubscription() {
        viewState.showProgressLoader()
        // The Boolean from updateAll is replaced by subscriptions.updatingAll(false) through the
        // flatMap, so navigation waits for both updates.
        disposeOnDetach(sponsorPersons.updateAll(false, true)
                .flatMap(ContactPresenterChangeSubscriptionClosure(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactPresenterChangeSubscriptionClosure2(this), ContactPresenterChangeSubscriptionClosure3(this)))
    }

    internal fun handleUpdatedData(isFirstGeneralFreeSubscribe: Boolean) {
        viewState.setAvatar(mUser.roundAvatar)
        // A null or empty msisdn shows as an empty string; otherwise the first "7" in the
        // getMsisdn result is dropped. The last argument is the negation, so true when the check
        // in updateData failed.
        viewState.showData(mUser.msisdn?.takeIf { it.isNotEmpty() }?.getMsisdn()?.replaceFirst("7", "") ?: "",
                mUser.name, mUser.isChild, !isFirstGeneralFreeSubscribe)
    }
}
