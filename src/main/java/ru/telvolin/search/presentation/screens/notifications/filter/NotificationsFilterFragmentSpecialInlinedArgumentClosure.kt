/*
 * Returns the FilterNotifications held in a fragment's arguments, or else the supplied default,
 * and rejects values of any other type.
 */
package ru.telvolin.search.presentation.screens.notifications.filter

import androidx.fragment.app.Fragment
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications

// Reads the "arg_filter" fragment argument, falling back to the default value
class NotificationsFilterFragmentSpecialInlinedArgumentClosure(key: String, private val defaultValue: Any?) : (Fragment) -> FilterNotifications {
    override fun invoke(thisRef: Fragment): FilterNotifications {
        val args = thisRef.arguments
        val value = args?.get("arg_filter") ?: defaultValue
        // A value of the wrong type fails here with a message naming the property.
        if (value != null && value !is FilterNotifications) { throw ClassCastException("Property arg_filter has different class type")  }
        // If both the argument and the default are null, casting null to this non-null type
        // throws.
        return value as FilterNotifications
    }
}
