/*
 * Shows the family-access billing service as a card and lets the user connect it after a
 * confirmation dialog. On attach the fragment injects itself from the application's component
 * registry, and on detach it clears that component. Each onStart asks the presenter to reload. The
 * presenter answers through bindSharingService, which either fills the card and remembers the
 * service or hides the card and starts the error flow. Clicks arrive in onAfterClick, which opens
 * the FAQ article or confirms before passing the remembered service to the presenter.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.active

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.extensions.priceTitle
import ru.telvolin.search.presentation.extensions.twoLinePriceText
import ru.telvolin.search.presentation.extensions.isInternet

class FamilyAccessActiveFragment : BaseFragment(), FamilyAccessActiveView {

    @InjectPresenter(tag = "ServiceParentPresenter", type = PresenterType.WEAK)
    lateinit var presenter: FamilyAccessActivePresenter

    /**
     * Set only when bindSharingService receives a non-null service. The connect click reads it, so
     * a click before any successful bind does nothing.
     */
    var selectedBillingService: BillingService? = null

    override fun onAttach(context: Context) {
        // The component has to inject the presenter before the base class attaches it
        val component: FamilyAccessActiveComponent? = (requireContext().applicationContext as ComponentRegistry).getFamilyAccessActiveComponent()
        // If the registry returns no component, nothing is injected here.
        component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_parent, container, false)
    }


    override fun onStart() {
        super.onStart()
        // This runs on every start, not only on creation, so the card is reloaded each time the
        // screen becomes visible again.
        presenter.onUpdateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card stays out of sight until bindSharingService delivers data.
        requireView().findViewById<View>(R.id.cardView).conceal()

        requireView().findViewById<Button>(R.id.btnInfo).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindSharingService(item: BillingService?, isActive: Boolean) {
        // A null service is treated as a failed load. The card is hidden and
        // showUpdateDataErrorDialog decides between a banner and a retry dialog.
        if (item == null) {
            requireView().findViewById<View>(R.id.cardView).hide()
            showUpdateDataErrorDialog()
        } else {
            this.selectedBillingService = item

            requireView().findViewById<View>(R.id.cardView).show()
            requireView().findViewById<TextView>(R.id.tvName).text = item.name ?: ""
            requireView().findViewById<TextView>(R.id.tvDescription).apply {
                text = getString(R.string.service_family_access_active_card_description)
            }
            requireView().findViewById<TextView>(R.id.tvPeriodDay).apply {
                text = item.twoLinePriceText(requireContext())
                show()
            }
            requireView().findViewById<Button>(R.id.btn).apply {
                setBackgroundResource(R.drawable.selector_long_button_main)
                setTextColor(ColorUtil.getColor(R.color.white))
                text = getString(R.string.services_btn_connect)
                setOnClickListener(this@FamilyAccessActiveFragment)
                // When isActive is false, the button is still shown but cannot be pressed. The
                // block below then adds the not-enabled note and a gray checkmark.
                isEnabled = isActive
                show()
            }
            if (!isActive) {
                requireView().findViewById<View>(R.id.tvNotEnabled).show()
                requireView().findViewById<AppCompatImageView>(R.id.ivPeriodDay).setImageResource(R.drawable.ic_checkmark_gray)
            }
        }
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.btnInfo -> { presenter.router.navigateTo(Screens.Faq(Screens.Faq.ARTICLE.FAMILY_ACCESS)) }
            R.id.btn -> {
                // If no service has been bound yet, the click is ignored.
                selectedBillingService?.let { item ->
                    val dialogFragment =
                        CustomAlertDialog.newInstance(DialogButtonEnum.CONNECT, DialogButtonEnum.CANCEL, item.priceTitle(requireContext()))
                    dialogFragment.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                        override fun onClick(dialog: CustomAlertDialog) {
                            // Only the confirm button activates the service. It uses the item
                            // captured when the dialog was built, so a later rebind does not
                            // change which service is activated.
                            presenter.onActivateService(item)
                            dialog.dismissInternal(false, false)
                        }
                    }
                    showDialogFragment(dialogFragment)
                }
            }
        }
    }

    override fun showUpdateDataErrorDialog() {
        // With no connection, only a banner is shown and there is no retry. Otherwise the dialog's
        // first button shows the loader and reloads through the presenter, which calls
        // bindSharingService again.
        if (!context.isInternet()) {
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
        } else {
            val warningDialog = InfoDialog.newInstance(
                    getString(R.string.dialog_info_btn_repeat_query),
                    getString(R.string.dialog_info_btn_ok),
                    title = getString(R.string.dialog_info_oops), message = getString(R.string.error_text_subscriptions_updating))
            warningDialog.mOnDialogFirstClickListener = object : InfoDialog.OnDialogClickListener {
                override fun onClick(dialog: InfoDialog) {
                    showProgressLoader()
                    presenter.onUpdateData()
                    dialog.dismissInternal(false, false)
                }
            }
            showDialogFragment(warningDialog)
        }
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearFamilyAccessActiveComponent()
    }
}
