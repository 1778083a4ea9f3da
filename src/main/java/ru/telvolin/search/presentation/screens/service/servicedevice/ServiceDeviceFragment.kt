/*
 * Shows the screen that offers to connect a collar or tracker service and starts that connection.
 * The device type from the fragment arguments picks the texts and title, and is copied into the
 * presenter. The connect button opens a confirmation dialog, and its right button activates the
 * first LIGHT billing service through the presenter. If a presenter step fails, it calls back
 * through one of the ServiceDeviceView methods. Each of these shows a dialog that cannot be
 * cancelled and repeats the failed step when it is dismissed. The presenter is injected in
 * onAttach from a component that the application holds, and that component is released in
 * onDetach.
 */
package ru.telvolin.search.presentation.screens.service.servicedevice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment

class ServiceDeviceFragment : BaseFragment(), ServiceDeviceView {

    /**
     * This is read in onViewCreated and onResume to choose the texts and the title. It is also
     * copied into the presenter, which passes it on to the new-device screen.
     */
    var deviceType: DeviceType by fragmentArgument(DeviceType.COLLAR)

    /**
     * Filled by the component's inject call in onAttach. The presenter binder's providePresenter
     * hands this same instance to Moxy.
     */
    @Inject
    lateinit var presenter: ServiceDevicePresenter

    // Lifecycle-------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getServiceDeviceComponent()?.inject(this)

        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()

        (requireContext().applicationContext as ComponentRegistry).clearServiceDeviceComponent()
    }

    // FragmentViewCreator---------------------------------------------------------------------------

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = layoutInflater.inflate(R.layout.fragment_service_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself is the listener, and the btnConnect id is handled in onAfterClick.
        view.findViewById<Button>(R.id.btnConnect).setOnClickListener(this)

        // Must be set before the connect flow starts. activateLightSubscription sends deviceType
        // to Screens.NewSmartDevice, and without this line the presenter would keep its own COLLAR
        // value.
        presenter.deviceType = deviceType

        // Only COLLAR gets the collar texts. TRACKER and every other type fall into the else
        // branch and get the tracker texts.
        when (deviceType) {
            DeviceType.COLLAR -> {
                view.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.service_device_warning_collar)
                view.findViewById<TextView>(R.id.tvDescription).text =
                    getString(R.string.service_device_description_collar)
                view.findViewById<Button>(R.id.btnConnect).text =
                    getString(R.string.services_device_btn_collar)
            }

            else -> {
                view.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.service_device_warning_tracker)
                view.findViewById<TextView>(R.id.tvDescription).text =
                    getString(R.string.service_device_description_tracker)
                view.findViewById<Button>(R.id.btnConnect).text =
                    getString(R.string.services_device_btn_tracker)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // BaseFragment----------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Unlike the texts above, any type other than COLLAR or TRACKER leaves the title as it
        // was.
        when (deviceType) {
            DeviceType.COLLAR -> setTitle(getString(R.string.title_service_device_collar))
            DeviceType.TRACKER -> setTitle(getString(R.string.title_service_device_tracker))
            else -> {}
        }
    }

    /**
     * Leaves the screen through the presenter's router and returns true to mark the back press as
     * handled.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()

        return true
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.btnConnect -> {
                // Builds a confirmation dialog with the CONNECT and CANCEL buttons. Only the
                // right-button click is given a listener here.
                val dialogFragment = CustomAlertDialog
                    .create(
                        R.string.services_device_dialog_message,
                        R.string.start_services_activating_dialog_devices_warning,
                        DialogButtonEnum.CONNECT,
                        DialogButtonEnum.CANCEL
                    )
                    .apply {
                        onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                            override fun onClick(dialogFragment: CustomAlertDialog) {
                                // Takes the element at index 0 of getAll(TypeEnum.LIGHT), so the
                                // order of that list decides which service gets activated.
                                val service = presenter.billingServices.getAll(TypeEnum.LIGHT)[0]
                                presenter.activateLightSubscription(service)
                                // Dismisses the dialog right after the request starts. Success or
                                // failure is then handled by the presenter and the view callbacks
                                // below.
                                dialogFragment.dismiss()
                            }
                        }
                    }

                showDialogFragment(dialogFragment)
            }
        }
    }

    // ServiceDeviceView----------------------------------------------------------------------------------

    override fun showGettingGlobalDataErrorDialog() {
        // Shown when globalData.creating fails. With isCancelable false the user can only leave
        // through OK, and the dismissal calls gettingGlobalData again. A repeated failure shows
        // this dialog again, so the cycle lasts until the call succeeds.
        val dialogFragment = CustomAlertDialog
            .create(
                R.string.error_text_userdata_updating,
                btnRight = DialogButtonEnum.OK
            )
            .apply {
                mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                    override fun onDismiss(dialogFragment: BasicDialogFragment) {
                        presenter.gettingGlobalData()
                    }
                }
                isCancelable = false
            }

        showDialogFragment(dialogFragment)
    }

    /**
     * Shown when subscriptions.updatingAll fails inside gettingSubscriptions. Dismissing it
     * repeats that refresh, along with the refresh's own retry rules.
     */
    override fun showGettingSubscriptionsErrorDialog() {
        val dialogFragment = CustomAlertDialog
            .create(
                R.string.error_text_subscriptions_updating,
                btnRight = DialogButtonEnum.OK
            )
            .apply {
                mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                    override fun onDismiss(dialogFragment: BasicDialogFragment) {
                        presenter.gettingSubscriptions()
                    }
                }
                isCancelable = false
            }

        showDialogFragment(dialogFragment)
    }

    override fun showGettingSubscriptionStateErrorDialog() {
        val dialogFragment = CustomAlertDialog
            .create(
                R.string.error_text_subscription_get_state,
                btnRight = DialogButtonEnum.OK
            )
            .apply {
                mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                    override fun onDismiss(dialogFragment: BasicDialogFragment) {
                        // Restarts polling with the same 1-second timeout used for the first poll
                        // after activation. The later polls inside the presenter use 3 seconds.
                        presenter.gettingSubscriptionState(1, TimeUnit.SECONDS)
                    }
                }
                isCancelable = false
            }

        showDialogFragment(dialogFragment)
    }

    companion object
}
