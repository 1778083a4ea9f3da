/*
 * Gives views a fade-and-scale show and hide, plus visibility toggles that accept null views. Also
 * converts dp to pixels with the system display density, builds an uppercase hex MD5 of a string,
 * and shifts dates by whole days.
 */
package ru.telvolin.search.presentation.extensions

import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date

/**
 * Read once when this file's class initializes; it is a var, so code in the module can replace it.
 */
internal var displayMetrics = Resources.getSystem().displayMetrics

/**
 * The view is made VISIBLE at the start, so it is seen while alpha and scale grow to 1.
 */
fun View.showAnimation(){
    this.animate()
        .setDuration(250)
        .alpha(1f)
        .scaleX(1f).scaleY(1f)
        .withStartAction{ this.visibility = View.VISIBLE}
}
/**
 * The view turns INVISIBLE only after shrinking, so it keeps its layout space.
 */
fun View.concealAnimation(){
    this.animate()
        .setDuration(250)
        .alpha(0.1f)
        .scaleX(0.1f).scaleY(0.1f)
        .withEndAction { this.visibility = View.INVISIBLE}
}

/**
 * Adding 0.5 before truncating rounds to nearest: 10 at density 2.625 gives 26.25 + 0.5 = 26.75,
 * then 26.
 */
fun Number.dp2px() = (this.toFloat() * displayMetrics.density + .5).toInt()

fun getDp(value: Int) = (value * displayMetrics.density + .5).toInt()

@JvmName("getDpOf")
fun Int.getDp() = getDp(this)

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.conceal() {
    this?.visibility = View.INVISIBLE
}

fun String.toMd5Hash(): String {

    val input = this
    fun ByteArray.toHex(): String {
        val result = StringBuilder(size * 2)

        forEach {
            val octet = it.toInt()
            // Masking removes sign extension: byte -1 becomes indexes 15 and 15, giving "FF".
            val firstIndex = (octet and 0xF0).ushr(4)
            val secondIndex = octet and 0x0F
            result.append("0123456789ABCDEF"[firstIndex])
            result.append("0123456789ABCDEF"[secondIndex])
        }

        return result.toString()
    }

    fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        // Hashes the UTF-8 bytes, producing 32 hex characters.
        return md.digest(this.toByteArray()).toHex()
    }
    return input.md5()
}

/**
 * Throws IllegalArgumentException when no view with this id is in the hierarchy.
 */
internal fun <T : View> View.requireView(id: Int): T = ViewCompat.requireViewById<T>(this, id)

fun minusDay(
    date: Date, i: Int
): Date {
    val cal = Calendar.getInstance()
    cal.time = date
    // Negating the count means a negative i moves the date forward.
    cal.add(Calendar.DATE, i * -1)
    return cal.time
}

internal inline fun Date.plusDay(days: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DATE, days)
    return cal.time
}

val Number.dp: Int
    get() = dp2px()

typealias HideAnimation = ViewExtHideAnimationClosure
