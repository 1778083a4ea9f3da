/*
 * Property delegate that reads whether the geozone is complete from the fragment arguments. It
 * defaults to false when the value is absent and throws ClassCastException for non-Boolean values.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GeozoneCompleteArgument : ReadOnlyProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get("arg_is_geozone_complete") ?: false
        if (value is Boolean)
            return value
        throw ClassCastException("Property arg_is_geozone_complete has different class type")
    }
}
