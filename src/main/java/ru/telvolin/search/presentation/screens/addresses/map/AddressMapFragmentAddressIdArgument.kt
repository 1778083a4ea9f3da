/*
 * Reads the Int argument "arg_address_id" from a fragment. If there are no arguments or no value
 * under that key, it returns defaultValue. A stored value that is not an Int throws
 * ClassCastException.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class AddressMapFragmentAddressIdArgument(s: String,
    val defaultValue: Int) : Lambda<Int>(1), Function1<Fragment, Int> {
  override fun invoke(thisRef: Fragment): Int {
    val args = thisRef.arguments ?: return defaultValue
    val value = args.get("arg_address_id") ?: defaultValue
    if (value !is Int) {
      throw ClassCastException("Property arg_address_id has different class type")
    }
    return value
  }
}
