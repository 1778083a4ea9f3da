/*
 * Handles a click on a service item's button by firing exactly one servicesClickListener event,
 * chosen from the selected billing service, the text now on the button, and the light, general,
 * migration and dependant subscriptions read from subscriptionsHolder. The button label is checked
 * first, so whatever code set that label decides the first two branches. After that, subscription
 * states decide the event, tested in a fixed order where the first match wins. Nothing happens
 * when no billing service is selected.
 */
package ru.telvolin.search.presentation.screens.service

import android.view.View
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.data.models.subscription.StateEnum

class ServicesViewHolderBindClosure4(
    private val holder: ServicesViewHolder,
    private val subscriptionsHolder: ServicesSubscriptionsHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val service = holder.selectedBillingService
        if (service != null) {
            val light = subscriptionsHolder.light
            val general = subscriptionsHolder.general
            val migration = subscriptionsHolder.migration
            val dependant = subscriptionsHolder.dependant

            // This branch is taken only when the button text equals the disconnect string resource
            // exactly; any other label falls through to the later checks.
            if (holder.btn.text.toString() == holder.itemView.context.getString(R.string.services_btn_disconnect)) {
                when {
                    // An ACTIVATED or ACTIVATING general subscription is tested before migration,
                    // so if both are active only the general one is cancelled.
                    general != null && (general.state == StateEnum.ACTIVATED || general.state == StateEnum.ACTIVATING) -> {
                        holder.servicesClickListener.onSubscriptionCancelClickEvent(general, service)
                    }
                    migration != null && (migration.state == StateEnum.ACTIVATED || migration.state == StateEnum.ACTIVATING) -> {
                        holder.servicesClickListener.onSubscriptionCancelClickEvent(migration, service)
                    }
                    else -> {
                        // When neither general nor migration is active, the service itself is
                        // deactivated, even if a light or dependant subscription exists.
                        holder.servicesClickListener.onBillingServiceDeactivateClickEvent(service)
                    }
                }
            } else if (holder.btn.text.toString() == holder.itemView.context.getString(R.string.services_dependant_query_accept)) {
                // Sponsorship is accepted at once only when general, light and migration are all
                // null, whatever their states; dependant is not checked here.
                if (general == null && light == null && migration == null) {
                    holder.servicesClickListener.onSponsorsClick()
                } else {
                    holder.servicesClickListener.onDeactivateBillingServiceBeforeAcceptSponsorshipClick()
                }
            } else if (general != null && (general.state == StateEnum.ACTIVATED || general.state == StateEnum.ACTIVATING)) {
                holder.servicesClickListener.onBillingServiceSwitchClickEvent(service, general)
            } else if (migration != null && (migration.state == StateEnum.ACTIVATED || migration.state == StateEnum.ACTIVATING)) {
                holder.servicesClickListener.onBillingServiceSwitchClickEvent(service, migration)
            } else if (light != null) {
                holder.servicesClickListener.onBillingServiceShouldDeactivateLightClickEvent()
            } else if (dependant != null && service.type == TypeEnum.LIGHT) {
                holder.servicesClickListener.onBillingServiceShouldDeactivateDependantClickEvent()
            } else if (service.type == TypeEnum.LIGHT) {
                holder.servicesClickListener.onBillingServiceActivateLightClickEvent(service)
            } else {
                holder.servicesClickListener.onBillingServiceActivateGeneralClickEvent(service)
            }
        }
    }
}
