/*
 * Computes the property from its owner with the initializer on the first read, then drops the
 * initializer. A write before any read stores the value directly, and the initializer never runs.
 */
package ru.telvolin.search.presentation.extensions

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<R, T>(private var initializer: ((R) -> T)?) :
    ReadWriteProperty<R, T> {

    private var value: Any? = EMPTY

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // EMPTY rather than null marks an unset value, so a null result is kept and not
        // recomputed.
        if (value == EMPTY) {
            requireNotNull(initializer).also {
                value = it(thisRef)
                initializer = null
            }
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
        initializer = null
    }
}
