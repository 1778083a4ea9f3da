package ru.telvolin.search.presentation.utils

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/** Russian plural forms from a string array, and string resources formatted with spannable arguments. */
object WordUtil {
    private val PLACEHOLDER = Regex("%(\\d+)\\$[sd]|%[sd]")

    /** Formats the string resource; each argument keeps its spans in the result. */
    @JvmStatic
    fun getSpannableString(@StringRes resId: Int, vararg args: Any?): SpannedString {
        val template = ColorUtil.context.get().getString(resId)
        val result = SpannableStringBuilder()
        var last = 0
        var next = 0
        for (match in PLACEHOLDER.findAll(template)) {
            result.append(template, last, match.range.first)
            val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: next++
            val arg = args.getOrNull(index)
            result.append(arg as? CharSequence ?: arg?.toString() ?: "")
            last = match.range.last + 1
        }
        result.append(template, last, template.length)
        return SpannedString(result)
    }

    /** Word form for the count: forms 1, 2-4 and 5+ of the array (21 takes the first, 12-14 the third). */
    @JvmStatic
    fun getInclinationByCount(count: Int, @ArrayRes arrayId: Int): String {
        val forms = ColorUtil.context.get().resources.getStringArray(arrayId)
        val n = Math.abs(count) % 100
        return when {
            n in 11..14 -> forms[2]
            n % 10 == 1 -> forms[0]
            n % 10 in 2..4 -> forms[1]
            else -> forms[2]
        }
    }
}
