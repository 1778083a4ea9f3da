/*
 * Property delegate that reads the geozone id from the fragment arguments. A missing bundle or key
 * yields an empty string, and a non-String value throws ClassCastException.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class GeozoneIdArgument : ReadOnlyProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get("arg_geozone_id") ?: ""
        if (value is String)
            return value
        throw ClassCastException("Property arg_geozone_id has different class type")
    }
}
