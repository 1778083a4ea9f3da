/*
 * Reads a fragment argument keyed by the property name, falling back to defaultValue when it is
 * absent or null. The private marker lets a null result stay cached.
 */
package ru.telvolin.search.presentation.extensions

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class OptionalFragmentArgumentDelegate<T>(private val defaultValue: T) {

    private object NOT_CACHED

    private var cachedValue: Any? = NOT_CACHED

    operator fun getValue(
        fragment: Fragment,
        property: KProperty<*>
    ): T {
        if (cachedValue == NOT_CACHED) {
            val value = fragment.arguments?.get(property.name)
            // With no arguments bundle the safe call yields null, so the default is cached. It
            // keeps being returned even if the bundle is filled later by other code.
            cachedValue = value ?: defaultValue
        }

        @Suppress("UNCHECKED_CAST")
        return cachedValue as T
    }

    operator fun setValue(
        fragment: Fragment,
        property: KProperty<*>,
        value: T
    ) {
        fragment.getOrCreateArguments()[property.name] = value
        cachedValue = value
    }

}
