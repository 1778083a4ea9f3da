/*
 * Forwards a tariff-period click to the view holder with the shared subscriptions holder and
 * service list, choosing the period by id.
 */
package unnamed

import android.view.View

import java.util.ArrayList

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.billing.TarifficationPeriodEnum
import ru.telvolin.search.presentation.screens.service.ServicesSubscriptionsHolder
import ru.telvolin.search.presentation.screens.service.ServicesViewHolder

internal class ServicePeriodClickListener(
    private val id: Int,
    private val holder: ServicesViewHolder,
    private val subscriptions: ServicesSubscriptionsHolder,
    private val items: ArrayList<BillingService>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mapping: 0 is DAY, 1 is MONTH, 2 is YEAR; each branch passes the same subscriptions and
        // items, so only the period differs, and any other id throws NullPointerException.
        when (id) {
            0 -> holder.onPeriodClick(subscriptions, items, TarifficationPeriodEnum.DAY)
            1 -> holder.onPeriodClick(subscriptions, items, TarifficationPeriodEnum.MONTH)
            2 -> holder.onPeriodClick(subscriptions, items, TarifficationPeriodEnum.YEAR)
            else -> throw NullPointerException()
        }
    }
}
