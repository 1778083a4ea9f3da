/*
 * Reads the Boolean fragment argument stored under ARG_STARTED_MANUALLY, returning false when
 * arguments or the key are missing.
 */
package ru.telvolin.search.presentation.screens.autorisation.stories

import androidx.fragment.app.Fragment

/**
 * Читает логический аргумент фрагмента, по умолчанию false
 */
class StoriesFragmentSpecialInlinedArgumentClosure(
    key: String,
    defaultValue: Any?
) : (Fragment) -> Boolean {

    private val key = "ARG_STARTED_MANUALLY"

    override fun invoke(thisRef: Fragment): Boolean {
        // A present value that is not Boolean throws ClassCastException instead of being
        // converted.
        val value = thisRef.arguments?.get(key) ?: false
        if (value !is Boolean) throw ClassCastException(
            "Property $key has different class type"
        )
        return value
    }
}
