/*
 * Shows the user's dependant persons and lets them add, remove and invite dependants, and
 * deactivate the sharing subscription. onViewCreated builds the adapter with a click listener: add
 * opens the contact picker, while remove, invite and disconnect each open a confirmation dialog.
 * The right-hand button of that dialog shows the loader and runs an Rx call on the io scheduler,
 * observed on the main thread and passed to presenter.disposeOnDetach; a closure object handles
 * the result. The presenter drives the screen through bindDependants and bindDependantCandidate,
 * and the list and disconnect button stay hidden until the first bindDependants call.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_dependants.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.dependantperson.DependantPerson
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.isInternet
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext
import ru.telvolin.search.presentation.screens.core.BaseFragment

class DependantsFragment : BaseFragment(), DependantsView {

    @InjectPresenter
    lateinit var presenter: DependantsPresenter

    /**
     * Null until onViewCreated, so bindDependants and the dismiss listener use safe calls and do
     * nothing before then.
     */
    private var dependantsAdapter: DependantsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_dependants, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dependantsAdapter = DependantsAdapter(object : DependantsClickListener {
            override fun onAddClick() {
                val presenter = this@DependantsFragment.presenter
                // The msisdns that are already dependants go to the contact picker together with
                // the Dependants screen's canonical class name; requireNotNull throws
                // IllegalStateException if that name is null.
                val msisdns = presenter.dependantPersons.msisdns
                val canonicalName = requireNotNull(Screens.Dependants::class.java.canonicalName)
                presenter.router.navigateTo(Screens.ContactsSelect(true, false, msisdns as ArrayList<String>, canonicalName))
            }

            override fun onRemoveClick(person: DependantPerson) {
                val dialog = CustomAlertDialog.newInstance(
                    DialogButtonEnum.REMOVE, DialogButtonEnum.CANCEL, R.string.dependants_delete
                )
                // The right-hand button is REMOVE, so only a confirmed removal calls deleting.
                dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        val presenter = this@DependantsFragment.presenter
                        presenter.viewState.showProgressLoader()
                        val observable: Observable<DependantPerson> = presenter.dependantPersons.deleting(person)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // Only onComplete and onError are given, so subscribeBy ignores any
                        // DependantPerson the observable emits.
                        presenter.disposeOnDetach(
                            observable.subscribeBy(
                                onComplete = DependantsPresenterOnRemoveDependantClosure(presenter),
                                onError = DependantsPresenterOnRemoveDependantClosure2(presenter)
                            )
                        )
                        // The dialog closes right after subscribing and does not wait for the
                        // deletion result.
                        dialog.dismiss()
                    }
                }
                // Redraw the list so a swiped item comes back if the removal was not confirmed
                dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                    override fun onDismiss(dialog: BasicDialogFragment) {
                        dependantsAdapter?.notifyDataSetChanged()
                    }
                }
                showDialogFragment(dialog)
            }
        })
        rvDependants.adapter = dependantsAdapter

        // Both views stay hidden until bindDependants shows them, so an empty screen is shown
        // while the first load runs.
        rvDependants.conceal()
        btnDisconnect.conceal()
        // The fragment itself is the click listener, and the button's id is matched in
        // onAfterClick.
        btnDisconnect.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getDependantsComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearDependantsComponent()
        super.onDetach()
    }

    override fun onAfterStart() {
        // Reloads the data each time the fragment starts, so changes made on other screens, such
        // as a picked contact, are picked up on return.
        presenter.onUpdateData()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.btnDisconnect -> {
                // The checks run in this order and stop at the first failure: no sharing gives
                // NULLABLE, a CANCELED or CANCELING sharing gives CANCELED, and an unknown billing
                // service id gives the billing error. Only a sharing that passes all three reaches
                // the confirmation dialog.
                val sharing = presenter.subscriptions.getActualSharing()
                if (sharing == null) {
                    presenter.viewState.showErrorWrongSharingStateDialog(sharing, WrongSharingState.NULLABLE)
                    return
                }
                if (sharing.getState() == StateEnum.CANCELED || sharing.getState() == StateEnum.CANCELING) {
                    presenter.viewState.showErrorWrongSharingStateDialog(sharing, WrongSharingState.CANCELED)
                    return
                }

                val billingService = presenter.billingServices.getById(sharing.getBillingServiceId())
                if (billingService == null) {
                    presenter.viewState.showErrorNullableBillingServicesDialog()
                    return
                }
                // The dialog is requested through presenter.viewState rather than called directly,
                // so it goes through the presenter's view state.
                presenter.viewState.showDeactivateSubscriptionDialog(billingService)
            }
        }
    }

    /**
     * Отображение диалога подтверждения отключения подписки
     *
     * @param billingServices информация о подписке
     */
    override fun showDeactivateSubscriptionDialog(billingServices: BillingService) {
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.DISCONNECT, DialogButtonEnum.CANCEL, R.string.dependants_disconnect_dialog_text
        )
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                val presenter = this@DependantsFragment.presenter
                presenter.viewState.showProgressLoader()
                // Analytics context identifying the service being deactivated
                val eventContext = "bsId_${billingServices.getBillingServiceId()}_${billingServices.getName()}" +
                        "_${billingServices.getType()}_${billingServices.getSubtype()}"
                val interactions = Analytics.Interactions.SEMYA_OTKLUCHIT_PODPISKU
                interactions.withEventContext(eventContext)
                presenter.analytics.logInteractionEvent(interactions)
                val observable: Observable<Boolean> = presenter.subscriptions.deactivate(billingServices)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                presenter.disposeOnDetach(
                    observable.subscribeBy(
                        onComplete = DependantsPresenterOnDeactivateSubscriptionClosure(presenter, eventContext),
                        onError = DependantsPresenterOnDeactivateSubscriptionClosure2(presenter)
                    )
                )
                dialog.dismiss()
            }

        }
        showDialogFragment(dialog)
    }

    override fun bindDependants(state: DependantsViewState) {
        dependantsAdapter?.let {
            // The adapter's list is cleared and refilled in place, so the adapter keeps the same
            // list object, and it is sorted before notifyDataSetChanged redraws it.
            it.dependantPersonsList.clear()
            it.dependantPersonsList.addAll(state.dependants)
            DependantPersons.sort(it.dependantPersonsList)
            it.maxDependantsCount = state.maxDependantsCount
            it.isInActivatingState = state.isInActivatingState
            it.notifyDataSetChanged()
        }

        rvDependants.show()
        // The disconnect button is hidden while the sharing is still activating and shown in every
        // other state.
        if (state.isInActivatingState) btnDisconnect.conceal() else btnDisconnect.show()
    }

    override fun bindDependantCandidate(contact: Contact?, contactInfo: ContactInfo?, msisdn: String?) {
        // When both sources are null, the method returns without any message; when a source exists
        // but there is no number, an error is shown.
        if (contact == null && contactInfo == null) return
        if (msisdn == null) {
            showErrorMessageDialog(R.string.error_text_dependant_person_creating_wrong_number)
            return
        }
        val dependantPerson = DependantPerson()
        dependantPerson.msisdn = msisdn

        // Contact wins over contactInfo for the name and the avatar; contactInfo is used only when
        // contact is null, and then through safe calls.
        if (contact != null) {
            dependantPerson.name = contact.name
            dependantPerson.setRoundedAvatar(contact.avatar)
        } else {
            dependantPerson.name = contactInfo?.name
            dependantPerson.setRoundedAvatar(contactInfo?.roundAvatar)
        }

        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.OK, DialogButtonEnum.CANCEL,
            getString(R.string.dependants_dialog_message, dependantPerson.name)
        )
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                val presenter = this@DependantsFragment.presenter
                presenter.viewState.showProgressLoader()
                val observable: Observable<DependantPerson> = presenter.dependantPersons.creating(dependantPerson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                presenter.disposeOnDetach(
                    observable.subscribeBy(
                        onComplete = DependantsPresenterOnInviteDependantClosure(presenter),
                        onError = DependantsPresenterOnInviteDependantClosure2(presenter)
                    )
                )
                dialog.dismiss()
            }
        }
        dialog.onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                // Cancel does not create the dependant; it reloads the data so the screen shows
                // the current state from the presenter.
                this@DependantsFragment.presenter.onUpdateData()
                dialog.dismiss()
            }
        }
        // Back press and outside taps cannot dismiss the dialog, so the user must choose OK or
        // Cancel.
        dialog.setCancelable(false)
        showDialogFragment(dialog)
    }

    override fun showErrorWrongSharingStateDialog(sharing: Subscription?,
                                                  wrongSharingState: Enum<WrongSharingState>?) {
        // A null wrongSharingState falls to else and shows the same text as NULLABLE; for
        // CANCELED, the end-date text is formatted into the message and is null when sharing is
        // null.
        val errorText: String = when(wrongSharingState) {
            WrongSharingState.NULLABLE -> getString(R.string.dependants_sharing_subscription_is_null_error)
            WrongSharingState.CANCELED -> getString(R.string.dependants_sharing_subscription_is_canceled_error, sharing?.getEndDateText())
            else -> getString(R.string.dependants_sharing_subscription_is_null_error)
        }
        showErrorMessageDialog(errorText)
    }

    /**
     * Отображение ошибки
     */
    override fun showErrorNullableBillingServicesDialog() =
        if (!context.isInternet()) showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
        else showErrorMessageDialog(R.string.dependants_nullable_billing_services_error)
}
