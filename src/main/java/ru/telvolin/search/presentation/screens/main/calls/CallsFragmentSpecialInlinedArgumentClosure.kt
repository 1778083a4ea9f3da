package ru.telvolin.search.presentation.screens.main.calls

import androidx.fragment.app.Fragment

/**
 * Reads the user id argument of the fragment, empty when it is absent
 */
class CallsFragmentSpecialInlinedArgumentClosure(key: String, defaultValue: Any?) :
    (Fragment) -> String {
    override fun invoke(thisRef: Fragment): String {
        val value = thisRef.arguments?.get("arg_user_id") ?: ""

        if (value !is String)
            throw ClassCastException("Property arg_user_id has different class type")

        return value
    }
}
