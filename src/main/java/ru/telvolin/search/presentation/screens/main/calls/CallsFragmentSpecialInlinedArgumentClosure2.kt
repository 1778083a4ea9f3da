package ru.telvolin.search.presentation.screens.main.calls

import androidx.fragment.app.Fragment
import java.util.Date

/**
 * Reads the date argument of the fragment, falling back to [defaultValue]
 */
class CallsFragmentSpecialInlinedArgumentClosure2(key: String, private val defaultValue: Any?) :
    (Fragment) -> Date {
    override fun invoke(thisRef: Fragment): Date {
        val value = thisRef.arguments?.get("arg_date") ?: defaultValue

        if (value != null && value !is Date)
            throw ClassCastException("Property arg_date has different class type")

        return value as Date
    }
}
