package ru.telvolin.search.presentation.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.WordUtil
import ru.telvolin.search.presentation.widget.CustomTypefaceSpan
import ru.telvolin.search.presentation.widget.SubscriptSpan

fun BillingService.priceText(context: Context): Spannable? {
    val periodsArray: Array<out String> = context.resources.getStringArray(R.array.time_period)
    val period = when (tarrifficationPeriod?.ordinal) {
        0 -> {
            periodsArray[0]
        }
        1 -> {
            periodsArray[1]
        }
        2 -> {
            periodsArray[2]
        }
        else -> {
            return null
        }
    }
    val priceText = totalPrice.toInt().toString()
    var spannable = SpannableString(context.resources.getString(R.string.user_device_rub_in_period, priceText, period))

    val typeface = Typeface.createFromAsset(context.assets, "fonts/Material-Iconokenty.ttf")

    spannable.setSpan(CustomTypefaceSpan("", typeface), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(RelativeSizeSpan(0.9f), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(SubscriptSpan(-5), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
}

fun BillingService.priceTitle(context: Context): SpannedString {
    val spannable: Spannable? = priceText(context)
    spannable?.setSpan(ForegroundColorSpan(ColorUtil.mainColor), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return if(spannable != null) {
        WordUtil.getSpannableString(
            R.string.service_activate_dialog_title,
            name,
            spannable
        )
    } else {
        WordUtil.getSpannableString(
            R.string.service_activate_dialog_title_without_price,
            name,
        )
    }

}

fun BillingService.twoLinePriceText(context: Context): Spannable? {
    val periodsArray: Array<out String> = context.resources.getStringArray(R.array.time_period)
    val period = when (tarrifficationPeriod?.ordinal) {
        0 -> {
            periodsArray[0]
        }
        1 -> {
            periodsArray[1]
        }
        2 -> {
            periodsArray[2]
        }
        else -> {
            return null
        }
    }

    val priceText = totalPrice.toInt().toString()
    var spannable = SpannableString(context.getString(R.string.profile_subscription_price, priceText, period))

    val typeface = Typeface.createFromAsset(context.assets, "fonts/Material-Iconokenty.ttf")

    spannable.setSpan(CustomTypefaceSpan("", typeface),priceText.length, priceText.length + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(SubscriptSpan(-5), priceText.length,priceText.length + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    spannable.setSpan(RelativeSizeSpan(1.7f),0,priceText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(RelativeSizeSpan(1.5f),priceText.length,priceText.length+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(RelativeSizeSpan(1.2f),priceText.length + 2, spannable.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    spannable.setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.deepBlue)), 0, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.greyRaven)), priceText.length + 2, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spannable
}

fun BillingService.notNullPriceText(context: Context): CharSequence {
    return priceText(context)?: ""
}
