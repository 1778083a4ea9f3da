/*
 * Renders billing services as horizontal pages, one page per group in a sparse array of service
 * lists. Binding copies a group into the holder, sorts it with BillingServices.sort and makes the
 * first entry the selection. It then fills the name, trial text, limits, feature text, warning,
 * period price rows and button from that selection. The holder keeps the selection and its copy of
 * the group as mutable state, and onPeriodClick changes it later. Because of that, refreshWarning
 * and refreshButton are called only after the selection is set, both in binding and in
 * onPeriodClick.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.view.LayoutInflater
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
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.utils.WordUtil

import unnamed.StartServicesClickHandler
import ru.telvolin.search.presentation.extensions.twoLinePriceText

class StartServicesAdapter constructor(
    val mListener: StartServicesClickListener,
    val context: Context
) : RecyclerView.Adapter<StartServicesAdapter.ViewHolder>() {
    /**
     * Position i shows valueAt(i), and SparseArray keeps keys in ascending order, so keys decide
     * page order but are never read otherwise.
     */
    var billingServices: SparseArray<ArrayList<BillingService>> = SparseArray()


    override fun getItemCount(): Int {
        return billingServices.size()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ServiceViewHolder) {
            // The group is fetched by index rather than by key, so a position always matches the
            // count from getItemCount.
            val serviceGroup: ArrayList<BillingService> = billingServices.valueAt(position)
            // Holders are recycled, so the previous page's group is cleared before copying, or it
            // would mix into this page's period rows.
            holder.mBillingServices.clear()
            holder.mBillingServices.addAll(serviceGroup)
            // Only the outer pages get a 14dp edge. With 3 pages, position 0 gets (14dp, 0),
            // position 1 gets (0, 0) and position 2 gets (0, 14dp). A single page gets both sides.
            val left = if (position == 0) 14.dp2px() else 0
            val right = if (position == itemCount - 1) 14.dp2px() else 0
            (holder.llPage.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, 0, right, 0)
            // Only a nonempty group sets the selection, and after sorting, its first entry is the
            // default choice.
            if (holder.mBillingServices.isNotEmpty()) {
                BillingServices.sort(holder.mBillingServices)
                holder.mSelectedBillingService = holder.mBillingServices[0]
            }

            holder.tvName.text = holder.mSelectedBillingService?.name ?: ""

            // The trial line needs both a selection and an available trial, and its day count
            // comes from trialPeriodDays.
            if (holder.mSelectedBillingService != null && holder.mSelectedBillingService!!.isTrialAvailable) {
                holder.tvDescription.text = WordUtil.getSpannableString(
                    R.string.start_services_trial_period,
                    holder.mSelectedBillingService!!.trialPeriodDays
                )
                holder.tvDescription.show()
            } else {
                holder.tvDescription.hide()
            }

            // The text is cleared first so that a missing maxContactCount leaves it empty, and the
            // check below then hides the whole row.
            holder.tvContactsCount.text = ""
            holder.mSelectedBillingService?.let {
                // The same integer picks the plural form and fills the format argument.
                it.attributes.maxContactCount?.let { maxContactCount ->
                    holder.tvContactsCount.text = context.resources.getQuantityString(
                        R.plurals.services_subsription_contacts_count,
                        maxContactCount.toInt(),
                        maxContactCount.toInt()
                    )
                }
            }
            if (holder.tvContactsCount.text.isEmpty()) {
                holder.llContactsCount.hide()
            }

            // This clears the text in the same way as the contacts row, so a missing
            // locationHistoryStoragePeriod hides llHistoryDays.
            holder.tvHistoryDays.text = ""
            holder.mSelectedBillingService?.let {
                it.attributes.locationHistoryStoragePeriod?.let { locationHistoryStoragePeriod ->
                    holder.tvHistoryDays.text = context.resources.getQuantityString(
                        R.plurals.services_subsription_history_days,
                        locationHistoryStoragePeriod.toInt(),
                        locationHistoryStoragePeriod.toInt()
                    )
                }
            }
            if (holder.tvHistoryDays.text.isEmpty()) {
                holder.llHistoryDays.hide()
            }

            // With no selection, both feature texts are hidden. LIGHT services get their own
            // description, and every other type gets the general one.
            if (holder.mSelectedBillingService == null) {
                holder.tvFunctionsTitle.hide()
                holder.tvFunctionsDescription.hide()
            } else if (holder.mSelectedBillingService!!.type == TypeEnum.LIGHT) {
                holder.tvFunctionsTitle.show()
                holder.tvFunctionsDescription.show()
                holder.tvFunctionsDescription.setText(R.string.services_functions_description_light)
            } else {
                holder.tvFunctionsTitle.show()
                holder.tvFunctionsDescription.show()
                holder.tvFunctionsDescription.setText(R.string.services_functions_description)
            }

            holder.refreshWarning()

            // The branch order matters. isPriceFree is checked before the SAFE_CHILDHOOD type, so
            // a free SAFE_CHILDHOOD service shows the free label instead of hiding the period
            // block.
            if (holder.mSelectedBillingService == null) {
                holder.llPeriods.hide()
            } else if (holder.mSelectedBillingService!!.isPriceFree!!) {
                holder.llPeriods.show()
                holder.tvPeriodDay.hide()
                holder.tvPeriodMonth.hide()
                holder.tvPeriodYear.hide()
                holder.ivPeriodDay.hide()
                holder.ivPeriodMonth.hide()
                holder.ivPeriodYear.hide()

                val freeText = SpannableString(context.resources.getString(R.string.services_price_free))
                // Both spans cover the whole string, enlarging it 1.7 times and coloring it
                // deepBlue.
                freeText.setSpan(RelativeSizeSpan(1.7f), 0, freeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                freeText.setSpan(
                    ForegroundColorSpan(ColorUtil.getColor(R.color.deepBlue)),
                    0,
                    freeText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.tvFree.text = freeText
                holder.tvFree.show()

                holder.ivFree.show()
            } else if (holder.mSelectedBillingService?.type == TypeEnum.SAFE_CHILDHOOD) {
                holder.llPeriods.hide()
            } else {
                // Every period row and mark is hidden first, so only periods that some service in
                // the group has will reappear below.
                holder.llPeriods.show()
                holder.tvPeriodDay.hide()
                holder.tvPeriodMonth.hide()
                holder.tvPeriodYear.hide()
                holder.tvFree.hide()
                holder.ivPeriodDay.hide()
                holder.ivPeriodMonth.hide()
                holder.ivPeriodYear.hide()
                holder.ivFree.hide()

                // Each service fills the row for its own period. If two services share a period,
                // the later one in the sorted list overwrites the text.
                for (service in holder.mBillingServices) {
                    // A service without a period has no row to fill, so it is skipped.
                    if (service.tarrifficationPeriod == null)
                        continue
                    when (service.tarrifficationPeriod!!) {
                        TarifficationPeriodEnum.DAY -> {
                            holder.tvPeriodDay.show()
                            holder.tvPeriodDay.text = service.twoLinePriceText(context)
                            // Only the selected service's row shows its mark, and the other filled
                            // rows conceal theirs.
                            if (holder.mSelectedBillingService?.billingServiceId == service.billingServiceId) {
                                holder.ivPeriodDay.show()
                            } else {
                                holder.ivPeriodDay.conceal()
                            }
                        }
                        TarifficationPeriodEnum.MONTH -> {
                            holder.tvPeriodMonth.show()
                            holder.tvPeriodMonth.text = service.twoLinePriceText(context)
                            if (holder.mSelectedBillingService?.billingServiceId == service.billingServiceId) {
                                holder.ivPeriodMonth.show()
                            } else {
                                holder.ivPeriodMonth.conceal()
                            }
                        }
                        TarifficationPeriodEnum.YEAR -> {
                            holder.tvPeriodYear.show()
                            holder.tvPeriodYear.text = service.twoLinePriceText(context)
                            if (holder.mSelectedBillingService?.billingServiceId == service.billingServiceId) {
                                holder.ivPeriodYear.show()
                            } else {
                                holder.ivPeriodYear.conceal()
                            }
                        }
                        else -> {}
                    }
                }
            }

            holder.refreshButton()

            // Each bind sets new handlers, replacing the old ones. Each handler gets an index from
            // 0 to 3 and this holder, with 3 used for the button.
            holder.tvPeriodDay.setOnClickListener(StartServicesClickHandler(0, holder))
            holder.tvPeriodMonth.setOnClickListener(StartServicesClickHandler(1, holder))
            holder.tvPeriodYear.setOnClickListener(StartServicesClickHandler(2, holder))
            holder.btn.setOnClickListener(StartServicesClickHandler(3, holder))
        }
    }

    /**
     * Every page uses the same layout. The view is inflated without attaching it to parent,
     * because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ServiceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.page_services,
                    parent,
                    false
                )
        )
    }

    /**
     * The adapter always returns the same type, and onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 2
    }

    /**
     * This base holder gives subclasses access to the adapter that owns them.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@StartServicesAdapter
    }

    /**
     * The holder looks up the page's views once, when it is created, and holds the selection state
     * used by the click and refresh methods.
     */
    inner class ServiceViewHolder constructor(view: View) : ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val tvContactsCount: TextView = view.findViewById(R.id.subContactsCount)
        val tvHistoryDays: TextView = view.findViewById(R.id.subHistoryDays)
        val llContactsCount: LinearLayout = view.findViewById(R.id.llContactsCount)
        val llHistoryDays: LinearLayout = view.findViewById(R.id.llHistoryDays)
        val tvFunctionsTitle: TextView = view.findViewById(R.id.tvFunctionsTitle)
        val tvFunctionsDescription: TextView = view.findViewById(R.id.tvFunctionsDescription)
        val tvWarning: TextView = view.findViewById(R.id.tvWarning)
        val llPeriods: LinearLayout = view.findViewById(R.id.llPeriods)
        val tvPeriodDay: TextView = view.findViewById(R.id.tvPeriodDay)
        val tvPeriodMonth: TextView = view.findViewById(R.id.tvPeriodMonth)
        val tvPeriodYear: TextView = view.findViewById(R.id.tvPeriodYear)
        val tvFree: TextView = view.findViewById(R.id.tvFree)
        val ivPeriodDay: ImageView = view.findViewById(R.id.ivPeriodDay)
        val ivPeriodMonth: ImageView = view.findViewById(R.id.ivPeriodMonth)
        val ivPeriodYear: ImageView = view.findViewById(R.id.ivPeriodYear)
        val ivFree: ImageView = view.findViewById(R.id.ivFree)
        val btn: Button = view.findViewById(R.id.btn)
        val llPage: LinearLayout = view.findViewById(R.id.page)

        /**
         * This is null until a nonempty group is bound or until onPeriodClick finds a service for
         * the chosen period.
         */
        var mSelectedBillingService: BillingService? = null
        /**
         * This holds the holder's own copy of its group, which onPeriodClick searches.
         */
        val mBillingServices: ArrayList<BillingService> = arrayListOf()

        /**
         * The description starts hidden, and binding shows it only for a trial.
         */
        init {
            tvDescription.hide()
            // page width: screen width minus 20dp on each side
            llPage.layoutParams?.width = ScreenUtil.mScreenWidth - 20.dp2px() * 2
        }

        /**
         * The method clears the selection and then selects the service whose period matches the
         * argument. If several services match, the last one wins. If none matches, the selection
         * stays null and refreshWarning hides the warning.
         */
        fun onPeriodClick(period: TarifficationPeriodEnum) {
            mSelectedBillingService = null
            // Marks that are GONE belong to rows binding never showed, so they are left GONE and
            // those rows do not reappear.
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
                ivFree.show()
            }
            when (period) {
                TarifficationPeriodEnum.DAY -> for (service in mBillingServices) {
                    if (service.tarrifficationPeriod === TarifficationPeriodEnum.DAY) {
                        mSelectedBillingService = service
                        ivPeriodDay.show()
                    }
                }
                TarifficationPeriodEnum.MONTH -> for (service in mBillingServices) {
                    if (service.tarrifficationPeriod === TarifficationPeriodEnum.MONTH) {
                        mSelectedBillingService = service
                        ivPeriodMonth.show()
                    }
                }
                TarifficationPeriodEnum.YEAR -> for (service in mBillingServices) {
                    if (service.tarrifficationPeriod === TarifficationPeriodEnum.YEAR) {
                        mSelectedBillingService = service
                        ivPeriodYear.show()
                    }
                }
                else -> {}
            }

            this.refreshWarning()
            this.refreshButton()
        }

        /**
         * The button is reset to the same text, background and white text color whatever the
         * selection is.
         */
        fun refreshButton() {
            btn.text = context.getString(R.string.services_btn_connect)
            btn.setBackgroundResource(R.drawable.selector_long_button_main)
            val colorWhite: Int = ColorUtil.getColor(R.color.white)
            btn.setTextColor(colorWhite)
            btn.show()
        }

        /**
         * The warning shows only when the selected service is GENERAL with subtype PREMIUM, and it
         * is hidden when nothing is selected.
         */
        fun refreshWarning() {
            if (mSelectedBillingService?.type == TypeEnum.GENERAL &&
                mSelectedBillingService?.subtype == BillingSubtypeEnum.PREMIUM
            ) {
                tvWarning.text = context.getString(R.string.start_services_free_for_save_childhood)
                tvWarning.show()
            } else {
                tvWarning.hide()
            }
        }
    }
}
