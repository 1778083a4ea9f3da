package ru.telvolin.search.presentation.utils

import android.content.Context
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.repositories.rules.Rules

/** Texts under a contact's name: its request state or last location time, and its geozone rules. */
object UserStringUtil {

    @JvmStatic
    fun getStatusText(context: Context, location: Location?, user: ContactInfo): String = when (user.status) {
        StatusEnum.SENT_FOR_APPROVAL.name -> context.getString(R.string.dialog_contact_sent_for_approval_title)
        StatusEnum.REFUSED.name -> context.getString(R.string.user_status_refused)
        StatusEnum.CANCELED.name -> context.getString(R.string.user_status_canceled)
        StatusEnum.UNAPPROVED.name -> context.getString(R.string.user_status_unapproved)
        else -> location?.let {
            val date = it.timeAsDate
            when {
                DateTimeUtil.isToday(date) -> context.getString(R.string.notifications_date_today_title) + ", " + DateTimeUtil.toFormatHoursMinutes(date)
                DateTimeUtil.isYesterday(date) -> context.getString(R.string.notifications_date_yesterday_title) + ", " + DateTimeUtil.toFormatHoursMinutes(date)
                else -> DateTimeUtil.toFormatDateShort(date)
            }
        } ?: context.getString(R.string.user_status_offline)
    }

    @JvmStatic
    fun decorateStatusText(context: Context, lastLocation: Location?, contact: ContactInfo): String =
        getStatusText(context, lastLocation, contact)

    @JvmStatic
    fun getRulesByGeozone(context: Context, rules: List<Rule>): String = rules.joinToString(", ") {
        when (it.ruleType) {
            RuleTypeEnum.ZONE_IN -> context.getString(R.string.notifications_filter_events_geozone_in)
            RuleTypeEnum.ZONE_OUT -> context.getString(R.string.notifications_filter_events_geozone_out)
            RuleTypeEnum.NOT_IN_ZONE -> context.getString(R.string.geozone_rules_if_not_in)
            else -> context.getString(R.string.geozone_rules_if_not_out)
        }
    }

    @JvmStatic
    fun getRulesByGeozoneById(context: Context, userId: String, geozoneId: String, rules: Rules, flag: Boolean): String? =
        getRulesByGeozone(context, rules.getByUserIdAndGeozoneId(userId, geozoneId, flag))
}
