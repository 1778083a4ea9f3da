/*
 * Reads the arg_logout_enable Boolean from a fragment's arguments. It falls back to false when the
 * arguments or the key are missing.
 */
package ru.telvolin.search.presentation.screens.pin

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class PinFragmentSpecialInlinedArgumentClosure(key: String, defaultValue: Any) : Lambda<Boolean>(1), Function1<Fragment, Boolean> {
    override fun invoke(thisRef: Fragment): Boolean {
        val args = thisRef.arguments
        val default = false
        val value = args?.get("arg_logout_enable") ?: default
        // A stored value of any other type throws ClassCastException rather than being coerced.
        if (value != null && value !is Boolean)
            throw ClassCastException("Property arg_logout_enable has different class type")
        if (value == null)
            throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")
        return value as Boolean
    }
}
