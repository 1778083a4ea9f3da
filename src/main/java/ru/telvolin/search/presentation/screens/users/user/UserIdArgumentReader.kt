/*
 * Reads the user id string from a fragment's arguments under "arg_user_id". A missing bundle or
 * key gives an empty string, and a non-string value throws ClassCastException.
 */
package ru.telvolin.search.presentation.screens.users.user

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class UserIdArgumentReader(key: String, defaultValue: Any) : Lambda<String>(1), Function1<Fragment, String> {
  override fun invoke(thisRef: Fragment): String {
    val argumentName = "arg_user_id"
    val args = thisRef.arguments
    val argumentValue: Any = args?.get(argumentName) ?: ""
    if (argumentValue is String) {
      return argumentValue
    }
    throw ClassCastException("Property $argumentName has different class type")
  }
}
