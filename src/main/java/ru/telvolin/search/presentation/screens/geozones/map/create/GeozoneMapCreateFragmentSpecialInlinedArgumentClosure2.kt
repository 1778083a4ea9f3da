/*
 * Reads the Double under "arg_lon" from a fragment's arguments, using defaultValue when the bundle
 * or the entry is missing.
 */
package ru.telvolin.search.presentation.screens.geozones.map.create

import androidx.fragment.app.Fragment

/**
 * Делегат для получения аргумента фрагмента
 *
 * @param key ключ аргумента
 * @param defaultValue значение по-умолчанию
 *
 */
class GeozoneMapCreateFragmentSpecialInlinedArgumentClosure2(
        key: String,
        val defaultValue: Any?) : (Fragment) -> Double {
        override fun invoke(thisRef: Fragment): Double  {
                val value = thisRef.arguments?.get("arg_lon") ?: defaultValue
                // A value that is not a Double fails here with a named error, while a null from
                // both sources fails at the non-null cast below.
                if (value != null && value !is Double) {
                        throw ClassCastException("Property arg_lon has different class type")
                }
                return value as Double
        }
}
