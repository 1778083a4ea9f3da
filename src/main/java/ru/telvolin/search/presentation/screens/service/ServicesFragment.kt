/*
 * Shows the user's billing services as a horizontal, snapping list of cards and turns each card
 * action into a dialog whose buttons call back into the presenter or its router. The presenter is
 * injected from a component that the application registry creates on attach and clears on detach,
 * and the MVP library gets that same instance through the provide method. On each start the
 * presenter receives two service ids from resources and refreshes its data, then pushes results
 * back through bindServices. Loading errors show non-cancelable dialogs that retry the failed step
 * once they are dismissed.
 */
package ru.telvolin.search.presentation.screens.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.WordUtil
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ru.telvolin.search.presentation.extensions.priceTitle

class ServicesFragment : BaseFragment(), ServicesView {

    /**
     * Filled by inject(this) in onAttach, not by the MVP library; if the registry returns no
     * component the call is skipped and the first read of this lateinit field throws.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: ServicesPresenter

    @ProvidePresenter
    fun createServicesPresenter(): ServicesPresenter {
        // Hands the Dagger-built instance to the MVP library, so this only works once onAttach has
        // injected the field.
        return presenter
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible again, so the ids are passed and the
        // data reloaded on every return, not only on first creation.
        presenter.initValues(
            getString(R.string.subscription_general_free_billing_service_id),
            getString(R.string.subscription_general_free_corporate_billing_service_id)
        )
        presenter.updateData()
    }

    /**
     * Injection runs before super.onAttach, so the field is already set for the base class's
     * attach handling and every later lifecycle step.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getServicesComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_services, container, false)
    }

    override fun onDetach() {
        // Dropping the component here means the next attach builds a fresh one and injects a new
        // presenter.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearServicesComponent()
    }

    override fun bindServices(
        subscriptionsHolder: ServicesSubscriptionsHolder,
        billingServicesGroups: SparseArray<ArrayList<BillingService>>
    ) {
        (requireView().findViewById<RecyclerView>(R.id.rvServices).adapter as? ServicesAdapter)?.apply {
            this.billingServicesGroups = billingServicesGroups
            this.subscriptionsHolder = subscriptionsHolder
            // Both data fields are replaced as a whole, so the entire list is redrawn rather than
            // individual items.
            notifyDataSetChanged()
        }
    }

    override fun checkFragmentStackContain(screenKey: String, showError: Boolean) {
        // Branches are tried in order and the first match wins: if the fragment is added and no
        // fragment with screenKey is in the stack, the app goes to the map even when showError is
        // true; a Profile key only goes back to Profile when that first check fails.
        when {
            isAdded && parentFragmentManager.findFragmentByTag(screenKey) == null -> {
                presenter.router.newRootScreen(Screens.MainMap(null))
            }
            screenKey == Screens.Profile.screenKey -> {
                presenter.router.backTo(Screens.Profile())
            }
            showError -> {
                presenter.router.newRootScreen(Screens.Error())
            }
            else -> {
                presenter.router.newRootScreen(Screens.MainMap(null))
            }
        }
    }

    override fun onAfterBackPressed(): Boolean {
        // Back always returns to Profile, and true reports the press as handled.
        presenter.router.backTo(Screens.Profile())
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives this listener and calls it for card actions; each handler either
        // builds a dialog whose right-button action goes to the presenter or router, or navigates
        // directly.
        val servicesClickListener: ServicesClickListener =
            object :
                ServicesClickListener {
                override fun onSubscriptionCancelClickEvent(
                    subscription: Subscription,
                    service: BillingService
                ) {
                    // In every CustomAlertDialog here, the first button argument is the one served
                    // by onDialogRightClickListener, so DISCONNECT triggers the cancel action and
                    // CANCEL just closes the dialog.
                    val confirmCancelDialogFragment = CustomAlertDialog.newInstance(
                        DialogButtonEnum.DISCONNECT,
                        DialogButtonEnum.CANCEL,
                        getString(R.string.services_deactivate_dialog_message, service.name)
                    )
                    confirmCancelDialogFragment.onDialogRightClickListener =
                        ServicesFragmentShowCancelSubscriptionDialogInlinedApplyLambda1(this@ServicesFragment, service, subscription)
                    showDialogFragment(confirmCancelDialogFragment)
                }

                override fun onBillingServiceDeactivateClickEvent(service: BillingService) {
                    // SAFE_CHILDHOOD services are turned off on a web page in a Custom Tab rather
                    // than through a dialog; the context check skips this when the fragment is
                    // detached, since requireContext would throw.
                    if (service.type == TypeEnum.SAFE_CHILDHOOD) {
                        if (context != null) {
                            CustomTabsIntent.Builder().build().apply {
                                launchUrl(
                                    requireContext(),
                                    Uri.parse(getString(R.string.services_subscription_safe_childhood_url))
                                )
                            }
                        }
                    } else {
                        val confirmDeactivateDialog = CustomAlertDialog.newInstance(
                            DialogButtonEnum.DISCONNECT,
                            DialogButtonEnum.CANCEL,
                            if (service.type == TypeEnum.LIGHT) getString(
                                R.string.services_deactivate_dialog_message_light,
                                service.name
                            ) else getString(
                                R.string.services_deactivate_dialog_message,
                                service.name
                            )
                        )
                        confirmDeactivateDialog.onDialogRightClickListener =
                            ServicesFragmentShowDeactivateBillingServiceDialogInlinedApplyLambda1(this@ServicesFragment, service)
                        showDialogFragment(confirmDeactivateDialog)
                    }
                }

                override fun onBillingServiceShouldDeactivateDependantClickEvent() {
                    // Shown when a dependant must be cancelled first; the right button is
                    // NAVIGATE_TO, so the right-click action leads elsewhere instead of
                    // disconnecting.
                    val confirmDeactivateDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.NAVIGATE_TO,
                        DialogButtonEnum.CANCEL,
                        R.string.error_text_sponsor_persons_please_cancel_active_dependant
                    )
                    confirmDeactivateDialog.onDialogRightClickListener =
                        ServicesFragmentShowShouldDeactivateBillingServiceDependantDialogInlinedApplyLambda1(this@ServicesFragment)
                    showDialogFragment(confirmDeactivateDialog)
                }

                override fun onBillingServiceShouldDeactivateLightClickEvent() {
                    val confirmDeactivateDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.DISCONNECT,
                        DialogButtonEnum.CANCEL,
                        R.string.services_warning_light
                    )
                    confirmDeactivateDialog.onDialogRightClickListener =
                        ServicesFragmentShowShouldDeactivateBillingServiceLightDialogInlinedApplyLambda1(this@ServicesFragment)
                    showDialogFragment(confirmDeactivateDialog)
                }

                override fun onDeactivateBillingServiceBeforeAcceptSponsorshipClick() {
                    // This is a notice only: there is no second button and no right-click action,
                    // and because it is non-cancelable only OK can close it.
                    val switchServiceErrorDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.OK, null,
                        R.string.error_text_sponsor_persons_can_not_switch_active_general_to_dependant
                    )
                    switchServiceErrorDialog.isCancelable = false
                    showDialogFragment(switchServiceErrorDialog)
                }

                override fun onBillingServiceActivateGeneralClickEvent(service: BillingService) {
                    val confirmActivateDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.CONNECT, DialogButtonEnum.CANCEL,
                        service.priceTitle(requireContext())
                    )
                    confirmActivateDialog.onDialogRightClickListener =
                        object : CustomAlertDialog.OnDialogClickListener {
                            override fun onClick(dialog: CustomAlertDialog) {
                                presenter.onActivateSubscription(service)
                                dialog.dismiss()
                            }
                        }
                    showDialogFragment(confirmActivateDialog)
                }

                override fun onBillingServiceActivateLightClickEvent(service: BillingService) {
                    val confirmActivateDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.CONNECT, DialogButtonEnum.CANCEL,
                        WordUtil.getSpannableString(R.string.services_activate_dialog_light_title, service.name)
                    )
                    confirmActivateDialog.onDialogRightClickListener =
                        ServicesFragmentShowActivateBillingServiceLightDialogInlinedApplyLambda1(this@ServicesFragment, service)
                    showDialogFragment(confirmActivateDialog)
                }

                override fun onBillingServiceSwitchClickEvent(
                    service: BillingService,
                    subscription: Subscription
                ) {
                    // LIGHT services show the same title resource as the light activate dialog,
                    // but as a plain string, while other types show the price text.
                    val switchMessageText = if (service.type == TypeEnum.LIGHT) getString(R.string.services_activate_dialog_light_title, service.name)
                    else service.priceTitle(requireContext())
                    val confirmSwitchDialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.CONNECT, DialogButtonEnum.CANCEL,
                        switchMessageText
                    )
                    confirmSwitchDialog.onDialogRightClickListener =
                        ServicesFragmentShowSwitchBillingServiceDialogInlinedApplyLambda1(this@ServicesFragment, service, subscription)
                    showDialogFragment(confirmSwitchDialog)
                }

                override fun onSponsorsClick() {
                    presenter.router.navigateTo(Screens.FamilyAccess(true))
                }
            }
        (requireView().findViewById<RecyclerView>(R.id.rvServices)).apply {
            // The adapter is set before the indicator is attached, because the pager indicator
            // reads the RecyclerView's adapter when it attaches.
            adapter = ServicesAdapter(servicesClickListener)
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            (requireView().findViewById<ScrollingPagerIndicator>(R.id.tabsIndicator)).attachToRecyclerView(
                this
            )
        }
        // The snap helper stops each fling with one card centred, which makes the horizontal list
        // behave like pages that match the indicator dots.
        LinearSnapHelper().attachToRecyclerView((requireView().findViewById<RecyclerView>(R.id.rvServices)))
    }

    override fun showGetGlobalDataErrorDialog() {
        val errorDialog = CustomAlertDialog.newInstance(DialogButtonEnum.OK, null,
            ru.telvolin.search.R.string.error_text_userdata_updating)
        // The dismiss listener fires however the dialog closes; since it is non-cancelable, that
        // in practice means after OK, and each closing retries the global data load.
        errorDialog.mOnDialogDismissListener = object: BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(dialog: BasicDialogFragment) {
                presenter.onGetGlobalData()
            }
        }
        errorDialog.isCancelable = false
        showDialogFragment(errorDialog)
    }

    override fun showGetSubscriptionStateErrorDialog() {
        val errorDialog = CustomAlertDialog.newInstance(DialogButtonEnum.OK, null,
            ru.telvolin.search.R.string.error_text_subscription_get_state)
        errorDialog.mOnDialogDismissListener = object: BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(dialog: BasicDialogFragment) {
                // Retries the subscription state request with 1 and TimeUnit.SECONDS; the other
                // retry dialogs call their presenter method with no arguments.
                presenter.onGetSubscriptionState(1, TimeUnit.SECONDS)
            }
        }
        errorDialog.isCancelable = false
        showDialogFragment(errorDialog)
    }

    override fun showGetSubscriptionsErrorDialog() {
        val errorDialog = CustomAlertDialog.newInstance(DialogButtonEnum.OK, null,
            ru.telvolin.search.R.string.error_text_subscriptions_updating)
        errorDialog.mOnDialogDismissListener = object: BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(dialog: BasicDialogFragment) {
                presenter.onGetSubscriptions()
            }
        }
        errorDialog.isCancelable = false
        showDialogFragment(errorDialog)
    }

    override fun showUpdateDataErrorDialog() {
        // REPEAT is the right button, which reloads all data, while OK on the left leaves the
        // screen through router.exit, so the user either retries or exits.
        val errorDialog = CustomAlertDialog.newInstance(DialogButtonEnum.REPEAT, DialogButtonEnum.OK,
            ru.telvolin.search.R.string.error_text_subscriptions_updating)
        errorDialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.updateData()
                dialog.dismiss()
            }
        }
        errorDialog.onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.router.exit()
                dialog.dismiss()
            }
        }
        errorDialog.isCancelable = false
        showDialogFragment(errorDialog)
    }

}
