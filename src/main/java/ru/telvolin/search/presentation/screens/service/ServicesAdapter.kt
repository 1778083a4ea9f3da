/*
 * Renders each group of billing services as one card page in a RecyclerView. The caller fills
 * billingServicesGroups and sets subscriptionsHolder before binding. Each bind picks the card's
 * selected service from the current subscriptions and fills in the name, the contact and history
 * limits, the feature text and the period price rows. It then wires click listeners that receive
 * the holder, the subscriptions and the group's list. The choice is stored on the view holder, so
 * the period listeners and the button closure see the same selection that drove the binding.
 */
package ru.telvolin.search.presentation.screens.service

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.BillingSubtypeEnum
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.ColorUtil
import unnamed.ServicePeriodClickListener

class ServicesAdapter(
    val servicesClickListener: ServicesClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One page per entry, in SparseArray index order (ascending key order), because binding reads
     * valueAt(position) and never uses the key itself.
     */
    var billingServicesGroups = SparseArray<ArrayList<BillingService>>()
    /**
     * Must be assigned before any bind, because onBindViewHolder throws IllegalArgumentException
     * through requireNotNull when it is null.
     */
    var subscriptionsHolder: ServicesSubscriptionsHolder? = null

    override fun getItemCount(): Int {
        return billingServicesGroups.size()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServicesViewHolder).let { holder ->
            val subscriptionsHolder = requireNotNull(subscriptionsHolder)

            val margin14dpInPixels = 14.dp2px()
            val pos = position
            // Only the outer pages get a 14dp edge margin: with three groups, position 0 gets a
            // left margin only, position 2 a right margin only and position 1 none, while a single
            // group gets both.
            val leftMargin = if (pos == 0) margin14dpInPixels else 0
            val rightMargin = if (pos == itemCount - 1) margin14dpInPixels else 0

            val billingServices = billingServicesGroups.valueAt(position)
            // Both sides are set on every bind, so a recycled holder drops the margin from its
            // former position.
            with(holder.llPage.layoutParams as ViewGroup.MarginLayoutParams) {
                setMargins(leftMargin, 0, rightMargin, 0)
            }

            if (billingServices.isNotEmpty()) {
                // The return value is ignored, so the fallback to billingServices[0] and the list
                // given to the click listeners both read billingServices as this call leaves it.
                BillingServices.sort(billingServices)
                // Cleared first so a recycled holder does not keep the previous page's choice.
                holder.selectedBillingService = null

                var deferredBillingService: BillingService? = null
                // Priority: a service matching the general subscription wins and stops the scan.
                // Otherwise the last service matching the deferred subscription is used, and
                // failing that the first service in the list.
                for (billingService in billingServices) {
                    if (subscriptionsHolder.general?.billingServiceId == billingService.billingServiceId) {
                        holder.selectedBillingService = billingService
                        break
                    }

                    if (subscriptionsHolder.deferred?.billingServiceId == billingService.billingServiceId) {
                        deferredBillingService = billingService
                    }
                }

                if (holder.selectedBillingService == null && deferredBillingService != null) {
                    holder.selectedBillingService = deferredBillingService
                } else if (holder.selectedBillingService == null) {
                    holder.selectedBillingService = billingServices[0]
                }
            }

            // DEPENDANT cards show a fixed family-access header instead of the service name.
            if (holder.selectedBillingService?.type == TypeEnum.DEPENDANT) {
                holder.tvName.text = holder.itemView.context.getString(R.string.service_family_access_active_card_header)
            } else {
                holder.tvName.text = holder.selectedBillingService?.name.orEmpty()
            }

            holder.tvDescription.hide()

            holder.tvContactsCount.text = ""
            holder.selectedBillingService?.let {
                // The two free plans are told apart by comparing billingServiceId with ids kept in
                // string resources. The general free id yields 1 contact and the corporate free id
                // 3. Any other service uses attributes.maxContactCount, and a null limit leaves
                // the text empty.
                val isFreeSelected = it.subtype == BillingSubtypeEnum.FREE &&
                    it.billingServiceId == holder.itemView.context.getString(R.string.subscription_general_free_billing_service_id)
                val isCorpSelected = it.subtype == BillingSubtypeEnum.FREE &&
                    it.billingServiceId == holder.itemView.context.getString(R.string.subscription_general_free_corporate_billing_service_id)
                val maxContactCount = when {
                    isFreeSelected -> 1
                    isCorpSelected -> 3
                    else -> it.attributes?.maxContactCount
                }
                maxContactCount?.let { count ->
                    holder.tvContactsCount.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.services_subsription_contacts_count,
                        count,
                        count
                    )
                }
            }
            // Empty text here means no limit was found, so the whole row is hidden.
            if (holder.tvContactsCount.text.isEmpty()) {
                holder.llContactsCount.hide()
            }

            holder.tvHistoryDays.text = ""
            holder.selectedBillingService?.let {
                // Every FREE subtype gets 7 days of history whatever its id, unlike the contact
                // limit, which checks the specific free ids.
                val maxHistoryDays =
                    if (it.subtype == BillingSubtypeEnum.FREE) 7
                    else it.attributes?.locationHistoryStoragePeriod
                maxHistoryDays?.let { days ->
                    holder.tvHistoryDays.text =
                        holder.itemView.context.resources.getQuantityString(
                            R.plurals.services_subsription_history_days,
                            days,
                            days
                        )
                }
            }
            if (holder.tvHistoryDays.text.isEmpty()) {
                holder.llHistoryDays.hide()
            }

            // Shown first so the branches below only hide them when the selection has no type.
            holder.tvFunctionsTitle.show()
            holder.tvFunctionsDescription.show()

            val freeBillingServiceId = holder.itemView.context.getString(R.string.subscription_general_free_billing_service_id)
            if (holder.selectedBillingService?.type == null) {
                holder.tvFunctionsTitle.hide()
                holder.tvFunctionsDescription.hide()
            } else if (holder.selectedBillingService?.type == TypeEnum.LIGHT) {
                holder.tvFunctionsDescription.setText(R.string.services_functions_description_light)
            } else if (holder.selectedBillingService?.type == TypeEnum.SAFE_CHILDHOOD) {
                holder.tvFunctionsDescription.setText(R.string.services_functions_description_safe_child)
            } else if (holder.selectedBillingService?.type == TypeEnum.GENERAL) {
                // Only the general free id gets the free description; a GENERAL FREE service with
                // the corporate id falls through to the standard text.
                if (holder.selectedBillingService?.subtype == BillingSubtypeEnum.FREE && holder.selectedBillingService?.billingServiceId == freeBillingServiceId) {
                    holder.tvFunctionsDescription.setText(R.string.services_functions_description_free)
                } else {
                    holder.tvFunctionsDescription.setText(R.string.services_functions_description)
                }
            } else {
                holder.tvFunctionsDescription.setText(R.string.services_functions_description)
            }

            holder.refreshWarning(subscriptionsHolder)

            // There are four layouts. With no selection the period block is hidden, and a free
            // price shows only the large free label. SAFE_CHILDHOOD hides prices, and any other
            // case shows one row per period present in the group.
            if (holder.selectedBillingService == null) {
                holder.llPeriods.hide()
            } else if (holder.selectedBillingService!!.isPriceFree()) {
                holder.llPeriods.show()
                holder.tvPeriodDay.hide()
                holder.tvPeriodMonth.hide()
                holder.tvPeriodYear.hide()
                holder.ivPeriodDay.hide()
                holder.ivPeriodMonth.hide()
                holder.ivPeriodYear.hide()

                holder.tvFree.text = SpannableString(holder.itemView.context.resources.getString(R.string.services_price_free)).apply {
                    // Both spans cover the whole string, enlarging it 1.7 times and colouring it
                    // deepBlue.
                    setSpan(RelativeSizeSpan(1.7f), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.deepBlue)), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.tvFree.show()
                holder.ivFree.show()
            } else if (holder.selectedBillingService!!.type == TypeEnum.SAFE_CHILDHOOD) {
                holder.llPeriods.hide()
            } else {
                holder.llPeriods.show()
                // All rows start hidden, and the loop shows only the periods present in the group.
                holder.tvPeriodDay.hide()
                holder.tvPeriodMonth.hide()
                holder.tvPeriodYear.hide()
                holder.tvFree.hide()
                holder.ivPeriodDay.hide()
                holder.ivPeriodMonth.hide()
                holder.ivPeriodYear.hide()
                holder.ivFree.hide()

                // Each service fills the row for its period, and if two services share a period
                // the later one overwrites the text. For example, with day, month and year present
                // and month selected, the month icon is shown and the day and year icons are
                // concealed.
                for (billingService in billingServices) {
                    val context = holder.itemView.context
                    // Periods are matched by their position in TarifficationPeriodEnum
                    when (billingService.tarrifficationPeriod?.ordinal) {
                        0 -> {
                            holder.tvPeriodDay.show()
                            holder.tvPeriodDay.text = ConfigDao.twoLinePriceText(billingService, context)
                            if (holder.selectedBillingService?.billingServiceId == billingService.billingServiceId) {
                                holder.ivPeriodDay.show()
                            } else {
                                holder.ivPeriodDay.conceal()
                            }
                        }
                        1 -> {
                            holder.tvPeriodMonth.show()
                            holder.tvPeriodMonth.text = ConfigDao.twoLinePriceText(billingService, context)
                            if (holder.selectedBillingService?.billingServiceId == billingService.billingServiceId) {
                                holder.ivPeriodMonth.show()
                            } else {
                                holder.ivPeriodMonth.conceal()
                            }
                        }
                        2 -> {
                            holder.tvPeriodYear.show()
                            holder.tvPeriodYear.text = ConfigDao.twoLinePriceText(billingService, context)
                            if (holder.selectedBillingService?.billingServiceId == billingService.billingServiceId) {
                                holder.ivPeriodYear.show()
                            } else {
                                holder.ivPeriodYear.conceal()
                            }
                        }
                        else -> {}
                    }
                }
            }

            holder.refreshButton(subscriptionsHolder)

            // The index passed here is the same 0, 1 and 2 that the loop above uses for the day,
            // month and year rows. The listener gets the same list and subscriptions used in this
            // bind.
            holder.tvPeriodDay.setOnClickListener(
                ServicePeriodClickListener(0, holder, subscriptionsHolder, billingServices)
            )

            holder.tvPeriodMonth.setOnClickListener(
                ServicePeriodClickListener(1, holder, subscriptionsHolder, billingServices)
            )

            holder.tvPeriodYear.setOnClickListener(
                ServicePeriodClickListener(2, holder, subscriptionsHolder, billingServices)
            )

            holder.btn.setOnClickListener(
                ServicesViewHolderBindClosure4(holder, subscriptionsHolder)
            )
        }
    }

    /**
     * Every holder gets the adapter's servicesClickListener. The view is inflated with
     * attachToRoot false, since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = ServicesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.page_services, parent, false),
            servicesClickListener
        )

        return holder
    }

    init {
        // Runs at construction, while billingServicesGroups is still empty, so the item count
        // reported at that point is zero.
        notifyDataSetChanged()
    }
    override fun getItemViewType(position: Int): Int {
        // A single constant type means every holder comes from onCreateViewHolder as a
        // ServicesViewHolder, which the cast in onBindViewHolder relies on.
        return 1
    }
}
