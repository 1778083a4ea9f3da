/*
 * Reads the Float under "arg_zoom" from a fragment's arguments, using defaultValue when the bundle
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
class GeozoneMapCreateFragmentSpecialInlinedArgumentClosure3(
        key: String,
        val defaultValue: Any?) : (Fragment) -> Float {
        override fun invoke(thisRef: Fragment): Float  {
                val value = thisRef.arguments?.get("arg_zoom") ?: defaultValue
                // The type must match exactly, so a zoom stored as the Double 12.0 instead of the
                // Float 12f is rejected here.
                if (value != null && value !is Float) {
                        throw ClassCastException("Property arg_zoom has different class type")
                }
                return value as Float
        }
}
