/*
 * Reads the end date from a fragment's arguments, or the constructor default when the key is
 * absent.
 */
package ru.telvolin.search.presentation.screens.notifications.filter.dates

import androidx.fragment.app.Fragment

import java.util.Date

class NotificationsFilterDatesFragmentSpecialInlinedArgumentClosure2(key: String, val defaultValue: Any?) : (Fragment) -> Date {

    override fun invoke(fragment: Fragment): Date {
        // A value stored under the key that is not a Date throws ClassCastException.
        return with(fragment.arguments?.get("arg_date_end") ?: defaultValue) {
            when (this) {
                null -> this
                is java.util.Date -> this
                else -> throw ClassCastException("Property arg_date_end has different class type")
            }
        } as Date
    }
}
