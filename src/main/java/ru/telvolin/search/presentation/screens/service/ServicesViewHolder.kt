/*
 * Binds one service card in a list: a row of tariff periods with markers, a warning text and an
 * action button. A tap on a period goes to onPeriodClick, which clears the markers, stores the
 * matching billing service in selectedBillingService, marks that period, and then calls
 * refreshWarning and refreshButton. Both refresh methods read that shared field together with the
 * subscriptions held by ServicesSubscriptionsHolder, and go through their conditions in order, so
 * the first match decides what is shown. The refresh methods are only meaningful after a selection
 * has been made, since a null selection hides both views.
 */
package ru.telvolin.search.presentation.screens.service

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.BillingSubtypeEnum
import ru.telvolin.search.data.models.billing.TarifficationPeriodEnum
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.presentation.extensions.priceText
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.utils.WordUtil

class ServicesViewHolder(view: View, val servicesClickListener: ServicesClickListener) : RecyclerView.ViewHolder(view){
    val tvName: TextView = view.findViewById(R.id.tvName)
    val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    val tvContactsCount: TextView = itemView.findViewById(R.id.subContactsCount)
    val tvHistoryDays: TextView = itemView.findViewById(R.id.subHistoryDays)
    val llContactsCount: LinearLayout = itemView.findViewById(R.id.llContactsCount)
    val llHistoryDays: LinearLayout = itemView.findViewById(R.id.llHistoryDays)
    val tvFunctionsTitle: TextView = itemView.findViewById(R.id.tvFunctionsTitle)
    val tvFunctionsDescription: TextView = itemView.findViewById(R.id.tvFunctionsDescription)
    val tvWarning: TextView = itemView.findViewById(R.id.tvWarning)
    val llPeriods: LinearLayout = itemView.findViewById(R.id.llPeriods)
    val tvPeriodDay: TextView = itemView.findViewById(R.id.tvPeriodDay)
    val tvPeriodMonth: TextView = itemView.findViewById(R.id.tvPeriodMonth)
    val tvPeriodYear: TextView = itemView.findViewById(R.id.tvPeriodYear)
    val tvFree: TextView = itemView.findViewById(R.id.tvFree)
    val ivPeriodDay: ImageView = itemView.findViewById(R.id.ivPeriodDay)
    val ivPeriodMonth: ImageView = itemView.findViewById(R.id.ivPeriodMonth)
    val ivPeriodYear: ImageView = itemView.findViewById(R.id.ivPeriodYear)
    val ivFree: ImageView = itemView.findViewById(R.id.ivFree)
    val btn: Button = itemView.findViewById(R.id.btn)
    val llPage: LinearLayout = itemView.findViewById(R.id.page)
    /**
     * Holds the billing service for the chosen period. It stays null until a period with a
     * matching service is tapped, and both refresh methods hide their view while it is null.
     */
    var selectedBillingService: BillingService? = null

    init {
        tvDescription.hide()
        // Makes the card screen-wide minus 20 dp on each side. For example, on a 1080 px screen
        // where 20.dp2px() gives 60, the width is 1080 - 120 = 960. If the view has no layout
        // params yet, nothing is set.
        llPage.layoutParams?.width = ScreenUtil.mScreenWidth - (20.dp2px() * 2)
    }

    // Selects the billing service of the tapped period and marks it, then refreshes the warning and button
    internal fun onPeriodClick(holder: ServicesSubscriptionsHolder, list: ArrayList<BillingService>, period: TarifficationPeriodEnum) {
        // Markers that are already GONE keep that state, so periods laid out as GONE do not
        // reappear. Only visible markers are concealed before the new one is shown.
        if (ivPeriodDay.visibility != View.GONE) {
            ivPeriodDay.conceal()
        }
        if (ivPeriodMonth.visibility != View.GONE) {
            ivPeriodMonth.conceal()
        }
        if (ivPeriodYear.visibility != View.GONE) {
            ivPeriodYear.conceal()
        }
        if (ivFree.visibility != View.GONE) {
            ivFree.conceal()
        }
        // Cleared first, so a tapped period with no matching service in the list leaves nothing
        // selected. In that case the button and the warning end up hidden.
        selectedBillingService = null
        when (period) {
            TarifficationPeriodEnum.DAY -> {
                // The loop does not break on a match, so if several services share the tapped
                // period, the last one in the list becomes the selection.
                for (billingService in list) {
                    if (billingService.tarrifficationPeriod == TarifficationPeriodEnum.DAY) {
                        selectedBillingService = billingService
                        ivPeriodDay.show()
                    }
                }
            }
            TarifficationPeriodEnum.MONTH -> {
                for (billingService in list) {
                    if (billingService.tarrifficationPeriod == TarifficationPeriodEnum.MONTH) {
                        selectedBillingService = billingService
                        ivPeriodMonth.show()
                    }
                }
            }
            TarifficationPeriodEnum.YEAR -> {
                for (billingService in list) {
                    if (billingService.tarrifficationPeriod == TarifficationPeriodEnum.YEAR) {
                        selectedBillingService = billingService
                        ivPeriodYear.show()
                    }
                }
            }
            else -> {
            }
        }
        // Must run after the selection above, because both refresh methods read
        // selectedBillingService.
        refreshWarning(holder)
        refreshButton(holder)
    }

    /**
     * Branches are checked top to bottom. No selection, a safeChildhood subscription in ACTIVATING
     * state, or a FREE subtype hides the button. Any later branch shows it, with grey/orange
     * "disconnect" styling or main/white "connect" styling.
     */
    fun refreshButton(holder: ServicesSubscriptionsHolder) {
        when {
            selectedBillingService == null || holder.safeChildhood?.state == StateEnum.ACTIVATING || selectedBillingService?.subtype == BillingSubtypeEnum.FREE -> {
                btn.conceal()
            }
            // DEPENDANT services always get the accept label, whatever the subscriptions are.
            selectedBillingService?.type == TypeEnum.DEPENDANT -> {
                btn.show()
                btn.setBackgroundResource(R.drawable.selector_long_button_main)
                btn.setTextColor(ColorUtil.getColor(R.color.white))
                btn.text = itemView.context.getString(R.string.services_dependant_query_accept)
            }
            selectedBillingService?.type == TypeEnum.LIGHT -> {
                btn.show()
                // For LIGHT services the label depends only on whether the holder has a light
                // subscription, not on the service id.
                if (holder.light == null) {
                    btn.setBackgroundResource(R.drawable.selector_long_button_main)
                    btn.setTextColor(ColorUtil.getColor(R.color.white))
                    btn.text = itemView.context.getString(R.string.services_btn_connect)
                } else {
                    btn.setBackgroundResource(R.drawable.selector_long_button_grey)
                    btn.setTextColor(ColorUtil.getColor(R.color.reddishhOrange))
                    btn.text = itemView.context.getString(R.string.services_btn_disconnect)
                }
            }
            // Reached only for services that are neither DEPENDANT nor LIGHT. A general
            // subscription on this same service offers disconnect, unless it is BLOCKED or
            // CANCELED, where connect is offered again.
            holder.general != null && holder.general?.billingServiceId == selectedBillingService?.billingServiceId -> {
                btn.show()
                if (holder.general?.state != StateEnum.BLOCKED && holder.general?.state != StateEnum.CANCELED) {
                    btn.setBackgroundResource(R.drawable.selector_long_button_grey)
                    btn.setTextColor(ColorUtil.getColor(R.color.reddishhOrange))
                    btn.text = itemView.context.getString(R.string.services_btn_disconnect)
                } else {
                    btn.setBackgroundResource(R.drawable.selector_long_button_main)
                    btn.setTextColor(ColorUtil.getColor(R.color.white))
                    btn.text = itemView.context.getString(R.string.services_btn_connect)
                }
            }
            // A deferred, safeChildhood or migration subscription whose id matches the selection
            // also offers disconnect, whatever its state.
            holder.deferred != null && holder.deferred?.billingServiceId == selectedBillingService?.billingServiceId
                    || holder.safeChildhood != null && holder.safeChildhood?.billingServiceId == selectedBillingService?.billingServiceId
                    || holder.migration != null && holder.migration?.billingServiceId == selectedBillingService?.billingServiceId-> {
                btn.show()
                btn.setBackgroundResource(R.drawable.selector_long_button_grey)
                btn.setTextColor(ColorUtil.getColor(R.color.reddishhOrange))
                btn.text = itemView.context.getString(R.string.services_btn_disconnect)
            }
            else -> {
                btn.show()
                btn.setBackgroundResource(R.drawable.selector_long_button_main)
                btn.setTextColor(ColorUtil.getColor(R.color.white))
                // Trial text is filled with the day count and the word form for that count. For
                // example, trialPeriodDays = 7 passes 7 and the inclination WordUtil returns for 7
                // from R.array.day.
                if (selectedBillingService?.isTrialAvailable == true) {
                    selectedBillingService?.let {
                        btn.text = itemView.context.getString(
                            R.string.services_btn_trial,
                            it.trialPeriodDays,
                            WordUtil.getInclinationByCount(it.trialPeriodDays, R.array.day)
                        )
                    }
                } else {
                    btn.text = itemView.context.getString(R.string.services_btn_connect)
                }
            }
        }
    }
    /**
     * Uses the same top-to-bottom order as refreshButton, but checks fewer subscription kinds. A
     * migration subscription with a matching id falls through to the trial and premium checks
     * below.
     */
    fun refreshWarning(holder: ServicesSubscriptionsHolder) {
        when {
            selectedBillingService == null -> {
                tvWarning.hide()
            }
            // A LIGHT service shows the light warning only when a light subscription already
            // exists.
            selectedBillingService?.type == TypeEnum.LIGHT -> {
                if (holder.light == null) {
                    tvWarning.hide()
                } else {
                    tvWarning.show()
                    tvWarning.text = itemView.context.getString(R.string.services_warning_light)
                }
            }
            // For a general subscription on this service, the warning appears only during its
            // trial. It shows the end date texts and the selected service's price. BLOCKED and
            // non-trial subscriptions hide it.
            holder.general != null && holder.general?.billingServiceId == selectedBillingService?.billingServiceId -> {
                when {
                    holder.general?.state == StateEnum.BLOCKED -> {
                        tvWarning.hide()
                    }
                    holder.general?.isTrial == true -> {
                        tvWarning.show()
                        tvWarning.text = WordUtil.getSpannableString(R.string.services_warning_general_free_period,
                            holder.general?.trialEndDateText,
                            holder.general?.trialEndDateConfirmText,
                            selectedBillingService?.priceText(itemView.context) ?: "")
                    }
                    else -> {
                        tvWarning.hide()
                    }
                }
            }
            holder.deferred != null && holder.deferred?.billingServiceId == selectedBillingService?.billingServiceId -> {
                tvWarning.hide()
            }
            holder.safeChildhood != null && holder.safeChildhood?.billingServiceId == selectedBillingService?.billingServiceId -> {
                tvWarning.hide()
            }
            // No matching subscription was found above, so a service that offers a trial shows the
            // free-period warning with its price.
            selectedBillingService?.isTrialAvailable == true -> {
                tvWarning.show()
                tvWarning.text = WordUtil.getSpannableString(R.string.services_warning_free_period,
                    selectedBillingService?.priceText(itemView.context) ?: "")
            }
            // Only reached when no trial is available. A GENERAL PREMIUM service then shows the
            // save-childhood text.
            selectedBillingService?.type == TypeEnum.GENERAL
                    && selectedBillingService?.subtype == BillingSubtypeEnum.PREMIUM -> {
                tvWarning.text = itemView.context.getString(R.string.start_services_free_for_save_childhood)
                tvWarning.show()
            }
            else -> {
                tvWarning.hide()
            }
        }
    }
}
