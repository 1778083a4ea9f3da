/*
 * Reads the Long argument "arg_geo_object_id" from a fragment, or returns defaultValue when there
 * are no arguments or no such key. An Int stored under the key, for example 5 written with putInt,
 * is not a Long and throws ClassCastException.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class AddressMapFragmentGeoObjectIdArgument(s: String,
    val defaultValue: Long) : Lambda<Long>(1), Function1<Fragment, Long> {
  override fun invoke(thisRef: Fragment): Long {
    val args = thisRef.arguments ?: return defaultValue
    val value = args.get("arg_geo_object_id") ?: defaultValue
    if (value !is Long) {
      throw ClassCastException("Property arg_geo_object_id has different class type")
    }
    return value
  }
}
