/*
 * Loads and shows the dependants of the family sharing. onUpdateData first checks for a candidate
 * picked on the contacts-select screen and binds it; otherwise it syncs subscriptions, then
 * billing services, then dependant persons, and calls handleDependantsUpdate once all have
 * succeeded. handleDependantsUpdate derives the dependant limit and the activation flag from the
 * actual sharing and keeps them in dependantsViewState. The callback classes in this package work
 * through this presenter's viewState, router, analytics and handleDependantsUpdate.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens.ContactsSelect
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router
import timber.log.Timber

class DependantsPresenter(
    val users: ContactsInfo,
    val subscriptions: Subscriptions,
    val billingServices: BillingServices,
    val dependantPersons: DependantPersons,
    val contacts: Contacts,
    val router: Router,
    val resultStore: ResultStoreDataSource,
    val analytics: Analytics
) : BasePresenter<DependantsView>() {

    /**
     * Last state bound to the view and reused when a candidate arrives; it holds the empty default
     * until handleDependantsUpdate has run.
     */
    var dependantsViewState: DependantsViewState = DependantsViewState()

    fun onUpdateData() {
        // The result is keyed by the contacts-select screen's canonical class name; with no
        // result, contact, msisdn and user are all null and the sync branch runs.
        val resultFromContactsSelect =
            resultStore.getScreenData(requireNotNull(ContactsSelect::class.java.canonicalName))
        val contact: Contact? =
            (resultFromContactsSelect?.get(ResultType.CONTACT_ID) as String?)?.let { contacts.getById(it) }
        val msisdn: String? = resultFromContactsSelect?.get(ResultType.MSISDN) as String?
        val user: ContactInfo? =
            (resultFromContactsSelect?.get(ResultType.USER_ID) as String?)?.let { users.getByIdBlocking(it, true) }

        // Either a contact or a user counts as a candidate, but msisdn alone does not; the stored
        // dependants state is bound again before the candidate.
        if (contact != null || user != null) {
            viewState.bindDependants(dependantsViewState)
            viewState.bindDependantCandidate(contact, user, msisdn)
        } else {
            // The loader stays until one of the two terminal callbacks below hides it.
            viewState.showProgressLoader()

            // Синхронизация подписок, затем биллинговых сервисов и зависимых лиц
            disposeOnDetach(
                subscriptions.syncAllFromServerObservable(false)
                    .flatMap { result ->
                        val syncSuccess = result.isUpdated()
                        // A sync that did not update becomes an IllegalStateException, so the
                        // chain ends in onError with the billing-services dialog.
                        if (syncSuccess) {
                            billingServices.updatingAll(false, true)
                                .doOnError { Timber.e(it, "BillingServices update failed") }
                        } else {
                            Timber.e("Subscriptions update failed")
                            throw IllegalStateException()
                        }
                    }
                    .flatMap {
                        // Runs only after billing services emit; the emitted value is ignored.
                        dependantPersons.updatingAll(true)
                            .doOnError { Timber.e(it, "DependantPersons update failed") }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {
                        viewState.hideProgressLoader()
                        viewState.showErrorNullableBillingServicesDialog()
                    }, onComplete = {
                        viewState.hideProgressLoader()
                        handleDependantsUpdate()
                    })
            )
        }
    }

    /**
     * Called after the sync chain completes and by the invite and removal success callbacks.
     */
    internal fun handleDependantsUpdate() {
        val actualSharing = subscriptions.getActualSharing()
        // With no actual sharing, nothing is stored or bound, and the view only gets the error
        // dialog with a null sharing and NULLABLE.
        if (actualSharing == null) {
            viewState.showErrorWrongSharingStateDialog(
                actualSharing,
                WrongSharingState.NULLABLE
            )
        } else {
            val bs = billingServices.getById(actualSharing.billingServiceId)
            // A missing billing service or missing attributes both give 0, e.g. bs == null yields
            // a limit of 0.
            val maxDependantPersonCount =
                bs?.attributes?.maxDependantPersonCount ?: 0
            // This shows the dialog but does not return, so the state below is still built and
            // bound with a limit of 0.
            if (maxDependantPersonCount == 0) {
                viewState.showErrorNullableBillingServicesDialog()
            }

            // True only for ACTIVATING; any other state gives false.
            val isActivating = actualSharing.state == StateEnum.ACTIVATING

            // Replacing the stored state means a later candidate pick in onUpdateData rebinds this
            // list.
            dependantsViewState = DependantsViewState(
                dependantPersons.all,
                maxDependantPersonCount,
                isActivating
            )
            viewState.bindDependants(dependantsViewState)
        }
    }

}
