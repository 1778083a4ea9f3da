/*
 * Shows the start screen for services: two horizontal snapping carousels, one of billing services
 * and one of device types, plus a button that offers the LIGHT subscription. The fragment forwards
 * clicks, back presses and dialog buttons to StartServicesPresenter. The presenter sends data back
 * through bindServices and bindDevices and asks for dialogs through the show methods. The
 * dependency component is injected in onAttach and cleared in onDetach. The adapters must be set
 * in onViewCreated before the bind methods can fill them, because those methods do nothing when a
 * RecyclerView's adapter is not of the expected type.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import java.util.concurrent.TimeUnit
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.priceText
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.screens.core.ToolbarStates
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.WordUtil
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class StartServicesFragment : BaseFragment(), RootScreen, StartServicesView {

    companion object

    /**
     * Backed by the fragment arguments through fragmentArgument, with false passed in. It only
     * selects the toolbar state below.
     */
    private var showToolbarBackButton: Boolean by fragmentArgument(false)

    /**
     * The WEAK type and tag match the field in StartServicesFragment$$PresentersBinder, which is
     * the code that assigns this property.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = "StartServicesPresenter")
    lateinit var presenter: StartServicesPresenter

    /**
     * Lazy, so the argument is read the first time the settings are needed: true gives BACK_BUTTON
     * and false gives NONE_BUTTON.
     */
    override val fragmentSettings: FragmentSettings by lazy {
        FragmentSettings.getSettings(this)
            .copy(toolbarState = if (showToolbarBackButton) ToolbarStates.BACK_BUTTON else ToolbarStates.NONE_BUTTON)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_start_services, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miExit -> presenter.onExit()
            // The LIGHT services are copied into a list and only the first one is offered, so at
            // least one LIGHT service must be present. The request goes through
            // presenter.viewState, which then reaches this fragment's
            // showActivateSubscriptionDialog.
            R.id.btnLightConnect -> {
                val list = ArrayList<BillingService>()
                list.addAll(presenter.billingServices.getAll(TypeEnum.LIGHT))
                presenter.viewState.showActivateSubscriptionDialog(list[0])
            }
        }
    }

    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    /**
     * Data is requested again on every start, so returning to this screen reloads both services
     * and devices.
     */
    override fun onStart() {
        super.onStart()
        presenter.onUpdateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself is the listener, and onAfterClick has a branch for this button id.
        requireView().findViewById<Button>(R.id.btnLightConnect).setOnClickListener(this)

        // One listener instance is shared by both adapters.
        val onClickListener = StartServicesFragmentSetupAdaptersClickListenerClosure(this)

        // Each carousel gets a horizontal LinearLayoutManager, a page indicator attached to the
        // same RecyclerView, and a LinearSnapHelper so that a fling settles on a single item.
        requireView().findViewById<RecyclerView>(R.id.rvSmartServices).run {
            adapter = StartServicesAdapter(onClickListener, requireContext())
            layoutManager = LinearLayoutManager(this@StartServicesFragment.context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<ScrollingPagerIndicator>(R.id.tabsSmartIndicator).attachToRecyclerView(this)
            LinearSnapHelper().attachToRecyclerView(this)
        }

        requireView().findViewById<RecyclerView>(R.id.rvDevicesServices).run {
            adapter = StartDevicesAdapter(onClickListener, requireContext())
            layoutManager = LinearLayoutManager(this@StartServicesFragment.context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<ScrollingPagerIndicator>(R.id.tabsDevicesIndicator).attachToRecyclerView(this)
            LinearSnapHelper().attachToRecyclerView(this)
        }
    }

    /**
     * Injection happens before super.onAttach. If getStartServicesComponent returns null,
     * injection is skipped.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getStartServicesComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearStartServicesComponent()
    }

    override fun showActivateSubscriptionDialog(billingService: BillingService) {

        var message: CharSequence
        // A totalPrice that becomes 0 through toInt() counts as free and uses the light title with
        // only the name. Otherwise the text depends on two choices: whether a trial is available
        // (which adds trialPeriodDays) and whether priceText returned a price. That gives four
        // paid variants.
        if (billingService.totalPrice.toInt() == 0) {
            message = getString(R.string.services_activate_dialog_light_title, billingService.name)
        } else {
            val priceString = billingService.priceText(requireContext())
            // The price text is colored with ColorUtil.mainColor over its whole length before it
            // is placed into the message.
            priceString?.setSpan(ForegroundColorSpan(ColorUtil.mainColor), 0, priceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (billingService.isTrialAvailable) {
                message = if (priceString != null) {
                    WordUtil.getSpannableString(R.string.start_services_activating_dialog_with_trial, billingService.name, priceString, billingService.trialPeriodDays)
                } else {
                    WordUtil.getSpannableString(R.string.start_services_activating_dialog_with_trial_without_price, billingService.name, billingService.trialPeriodDays)
                }
            } else {
                message = if (priceString != null) {
                    WordUtil.getSpannableString(R.string.start_services_activating_dialog, billingService.name, priceString)
                } else {
                    WordUtil.getSpannableString(R.string.start_services_activating_dialog_without_price, billingService.name)
                }
            }
        }

        // The second text is always the devices warning. Only the right-hand listener is set here;
        // it activates the shown service and then dismisses the dialog.
        val dialog = CustomAlertDialog.create(
            message,
            getString(R.string.start_services_activating_dialog_devices_warning),
            DialogButtonEnum.CONNECT,
            DialogButtonEnum.CANCEL
        )

        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.onActivateSubscription(billingService)
                dialog.dismiss()
            }
        }

        showDialogFragment(dialog)
    }

    /**
     * The SparseArray replaces the adapter's previous one as is, and the whole list is redrawn.
     */
    override fun bindServices(billingServices: SparseArray<ArrayList<BillingService>>) {
        requireView().findViewById<RecyclerView>(R.id.rvSmartServices).adapter.let { adapter ->
            if (adapter is StartServicesAdapter) {
                adapter.billingServices = billingServices
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Devices are copied into the adapter's own list, replacing the old entries, so later changes
     * to deviceTypes do not reach the adapter.
     */
    override fun bindDevices(deviceTypes: java.util.ArrayList<DeviceType>) {
        requireView().findViewById<RecyclerView>(R.id.rvDevicesServices).adapter.let { adapter ->
            if (adapter is StartDevicesAdapter) {
                adapter.devices.clear()
                adapter.devices.addAll(deviceTypes)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Because isCancelable is false, the dialog closes only through its buttons. The right button
     * repeats onUpdateData and the left button leaves through onExit.
     */
    override fun showUpdateDataErrorDialog() {
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.REPEAT,
            DialogButtonEnum.EXIT,
            R.string.error_text_subscriptions_updating
        ).apply {
            onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.onUpdateData()
                    dialog.dismiss()
                }
            }
            onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.onExit()
                    dialog.dismiss()
                }
            }
            isCancelable = false
        }
        showDialogFragment(dialog)
    }

    /**
     * The right button retries loading through onGetSubscriptions.
     */
    override fun showGetSubscriptionsErrorDialog() {
        CustomAlertDialog.newInstance(
            DialogButtonEnum.REPEAT,
            DialogButtonEnum.CANCEL,
            R.string.error_text_subscriptions_updating
        ).apply {
            onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.onGetSubscriptions()
                }
            }
        }.also(::showDialogFragment)
    }

    /**
     * The right button retries loading through onGetGlobalData.
     */
    override fun showGetGlobalDataErrorDialog() {
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.REPEAT,
            DialogButtonEnum.CANCEL,
            R.string.error_text_userdata_updating
        ).apply {
            onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.onGetGlobalData()
                }
            }
        }
        showDialogFragment(dialog)
    }

    /**
     * The retry asks for the subscription state, passing 1 and TimeUnit.SECONDS.
     */
    override fun showGetSubscriptionStateErrorDialog() {
        CustomAlertDialog.newInstance(
            DialogButtonEnum.REPEAT,
            DialogButtonEnum.CANCEL,
            R.string.error_text_subscription_get_state
        ).apply {
            onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.onGetSubscriptionState(1, TimeUnit.SECONDS)
                }
            }
        }.also(::showDialogFragment)
    }

    /**
     * Chooses where to go after activation. If the fragment is not added, or parentFragmentManager
     * holds no fragment tagged screenKey, it opens the connected screen. If screenKey is the
     * Profile class name, it goes back to Profile. Otherwise an error makes Error the new root,
     * and success opens the connected screen. For example, if screenKey is the canonical name of
     * Screens.Profile and that fragment is present, the router returns to Profile even when
     * isError is true.
     */
    override fun subscriptionActivated(
        billingServiceId: String,
        screenKey: String,
        isError: Boolean
    ) {
        // isAdded is checked first, because parentFragmentManager throws when the fragment is not
        // attached to a fragment manager.
        if (!isAdded || parentFragmentManager.findFragmentByTag(screenKey) == null) {
            presenter.routeToServiceConnected(billingServiceId)
            return
        }

        if (screenKey == requireNotNull(Screens.Profile::class.java.canonicalName)) {
            presenter.router.backTo(Screens.Profile)
            return
        }

        if (isError) {
            presenter.router.newRootScreen(Screens.Error)
        } else {
            presenter.routeToServiceConnected(billingServiceId)
        }
    }
}
