/*
 * Backs a fragment property with the fragment's arguments, using the property name as the key. The
 * first non-null value read is cached. Writes update both the arguments and the cache.
 */
package ru.telvolin.search.presentation.extensions

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T> {

    private var cachedValue: T? = null

    /**
     * @throws IllegalStateException
     */
    operator fun getValue(
        fragment: Fragment,
        property: KProperty<*>
    ): T {
        // Null doubles as "not cached", so a missing or null argument, including one just written
        // as null, throws on every read.
        if (cachedValue == null) {
            val key = property.name
            val value = fragment.arguments?.get(key)
                ?: throw IllegalStateException("Failed to get fragment argument with key \'$key\'")

            @Suppress("UNCHECKED_CAST")
            cachedValue = value as T
        }

        return cachedValue!!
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
