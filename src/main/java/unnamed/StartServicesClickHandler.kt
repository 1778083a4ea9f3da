/*
 * Handles clicks in a service row: ids 0 to 2 pick a tariff period on the holder, and id 3
 * activates the selected billing service.
 */
package unnamed

import android.view.View

import ru.telvolin.search.data.models.billing.TarifficationPeriodEnum
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesAdapter

class StartServicesClickHandler(
    private val id: Int,
    private val holder: StartServicesAdapter.ServiceViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Period mapping: 0 is DAY, 1 is MONTH, 2 is YEAR; any id above 3 or below 0 throws
        // NullPointerException.
        when (id) {
            0 -> holder.onPeriodClick(TarifficationPeriodEnum.DAY)
            1 -> holder.onPeriodClick(TarifficationPeriodEnum.MONTH)
            2 -> holder.onPeriodClick(TarifficationPeriodEnum.YEAR)
            3 -> {
                val authService = holder.mSelectedBillingService
                // Activation is skipped silently when no billing service has been selected or the
                // adapter has no listener set.
                if (authService != null) {
                    val listener = holder.adapter.mListener

                    if (listener != null) {
                        listener.onActivateBtnClickEvent(authService)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
