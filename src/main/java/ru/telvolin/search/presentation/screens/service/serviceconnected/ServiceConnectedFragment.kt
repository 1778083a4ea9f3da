/*
 * Shows the screen that follows a service connection and picks one of three layouts from the
 * user's current subscriptions. On attach the fragment builds or reuses a DI component held in
 * ComponentRegistry and injects the presenter, which Moxy then receives through providePresenter;
 * on detach the component is dropped. Once the view exists, onViewCreated reads subscriptions and
 * billing services from the presenter's repositories and sends exactly one bind call through
 * presenter.viewState, which forwards it back to this fragment as the ServiceConnectedView. Clicks
 * reach onAfterClick and either open a share chooser for an invite text or reset navigation to the
 * main map.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_service_connected.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.notNullPriceText
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.utils.WordUtil

import timber.log.Timber

class ServiceConnectedFragment : BaseFragment(), ServiceConnectedView {

    companion object

    /**
     * ID of the service that was just activated, read through the fragmentArgument delegate; it is
     * only used as the fallback lookup key when neither a light nor a general subscription fits.
     */
    var activatedServiceId: String by fragmentArgument()

    @Inject
    @InjectPresenter(type = PresenterType.WEAK, tag = "ServiceConnectedPresenter")
    lateinit var presenter: ServiceConnectedPresenter

    /**
     * Hands Moxy the instance Dagger injected instead of letting Moxy construct one; the WEAK type
     * and tag match the field so both refer to the same presenter. Calling this before injection
     * throws, because presenter is lateinit.
     */
    @ProvidePresenter(type = PresenterType.WEAK, tag = "ServiceConnectedPresenter")
    fun providePresenter(): ServiceConnectedPresenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        // The component is created once and reused across attaches until onDetach clears it; if
        // activityComponent is null nothing is created and the inject call below is skipped.
        if (ComponentRegistry.serviceConnectedComponent == null) {
            ComponentRegistry.serviceConnectedComponent = ComponentRegistry.activityComponent
                ?.addServiceConnectedComponent(ServiceConnectedModule())
        }
        ComponentRegistry.serviceConnectedComponent?.inject(this)
        // Injection comes before super.onAttach so the presenter field is already set if the base
        // class asks providePresenter for it during its own lifecycle steps.
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the shared component makes the next attach build a fresh one with a new
        // ServiceConnectedModule.
        ComponentRegistry.serviceConnectedComponent = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_connected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSendMessage1.setOnClickListener(this)
        btnSendMessage2.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        val activatedId = activatedServiceId
        // An active general subscription wins over a deferred one; general stays null only when
        // both lookups return null.
        var general: Subscription? = presenter.subscriptions.getActiveGeneral()
        if (general == null) {
            general = presenter.subscriptions.getDeferredGeneral()
        }
        val light = presenter.subscriptions.getLight()
        // A light subscription in any of these three states takes priority over general; a null
        // light fails every comparison and falls through.
        if (light?.state == StateEnum.ACTIVATING
            || light?.state == StateEnum.ACTIVATED
            || light?.state == StateEnum.DEFERRED) {
            // Bind calls go through viewState rather than straight to this fragment, so Moxy
            // queues them by strategy and applies them to each attached view.
            presenter.viewState.bindLightBillingService(light)
        } else if (general != null) {
            presenter.viewState.bindGeneralBillingService(
                general = general,
                billingService = presenter.billingServices.getById(general.billingServiceId)
            )
        } else {
            Timber.e("ServiceConnectedPresenter::onUpdateServices wrong subs state. ${presenter.subscriptions}")
            // With neither subscription usable, the screen falls back to the billing service
            // matching the activated ID, and that lookup may return null.
            presenter.viewState.bindWrongSubscriptionsResult(
                billingService = presenter.billingServices.getById(activatedId)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clicks registered with this fragment as listener arrive here with the clicked view's ID; IDs
     * not listed are ignored.
     */
    override fun onAfterClick(vId: Int) {
        when (vId) {
            R.id.btnSendMessage1 -> onSendInviteClick()
            R.id.btnSendMessage2 -> onSendInviteClick()
            R.id.miClose -> onNextClick()
            R.id.btnNext -> onNextClick()
        }
    }

    fun onSendInviteClick() {
        // Returns silently when the fragment has no context, for example after it is detached.
        val context = context?.applicationContext ?: return
        val packageManager = context.packageManager
        val messageText = context.getString(R.string.service_connected_send_send_intive_message_text)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, messageText)
        val chooserTitle = context
            .getString(R.string.service_connected_send_send_intive_chooser_title)
        // Starting the chooser only when some activity can handle a plain-text send avoids an
        // ActivityNotFoundException on devices with no such app.
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(shareIntent, chooserTitle))
        }
    }

    fun onNextClick() {
        // newRootScreen clears Cicerone's back stack and makes the main map the root, so back does
        // not return to this screen.
        presenter.router.newRootScreen(Screens.MainMap(null))
    }

    override fun bindGeneralBillingService(general: Subscription, billingService: BillingService?) {
        cardLight.show()
        tvTitle.text = general.name
        val priceText =
            billingService?.notNullPriceText(requireContext()) ?: ""
        // Trial subscriptions show the trial end date, its confirm text and the price charged
        // afterwards; others show the price and the end date.
        if (general.isTrial) {
            tvDescription.text = WordUtil.getSpannableString(
                R.string.start_services_general_trial,
                general.getTrialEndDateText(),
                general.trialEndDateConfirmText,
                priceText
            )
        } else {
            tvDescription.text = getString(
                R.string.start_services_general_activated,
                priceText,
                general.endDateText
            )
        }
    }

    override fun bindLightBillingService(light: Subscription) {
        cardLight.hide()
        tvTitle.text = light.name
        tvDescription.text = getString(R.string.service_connected_light_subscription_description)
        // Push the next button down into the space left below the card
        val topOther = 268.dp2px()
        val marginSide = 20.dp2px()
        val mMarginBottom = 40.dp2px()
        val card = subCard
        val button = btnNext
        // post defers the block to a later main-thread pass so card and button heights come from a
        // finished layout rather than reading 0.
        button.post {
            val mMaxHeight = (ScreenUtil.mScreenHeight - topOther)
            val mRemainder = mMaxHeight - card.height
            // Example in pixels: screen 1920 minus topOther 804 gives 1116; minus a 600 card
            // leaves 516; minus a 144 button and a 120 bottom margin gives a top margin of 252.
            val mMaxBottomMargin = mRemainder - button.height - mMarginBottom
            val mNewMargins = button.layoutParams as ViewGroup.MarginLayoutParams
            mNewMargins.setMargins(marginSide, mMaxBottomMargin, marginSide, mMarginBottom)
            // Reassigning layoutParams makes the button request a new layout with the changed
            // margins.
            button.layoutParams = mNewMargins
        }
    }

    override fun bindWrongSubscriptionsResult(billingService: BillingService?) {
        cardLight.show()
        // An empty ID is treated like a missing service: title and description are hidden rather
        // than filled with blanks.
        if (billingService == null || billingService.billingServiceId.isEmpty()) {
            tvTitle.hide()
            tvDescription.hide()
        } else {
            tvTitle.text = billingService.name
            tvDescription.text = getString(
                R.string.start_services_general_info_without_end_date,
                billingService.notNullPriceText(requireContext())
            )
        }
    }
}
