/*
 * Property delegate that reads the expanded flag from the fragment arguments. A missing bundle or
 * key means false, while a stored non-Boolean such as the Int 1 throws ClassCastException.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ExpandedStateArgument : ReadOnlyProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("arg_state_expanded") ?: false
        if (value is Boolean)
            return value
        throw ClassCastException("Property arg_state_expanded has different class type")
    }
}
