/*
 * A Lazy that can also be assigned through the delegate setter. Reading value runs the initializer
 * once, unless setValue stored a value first. A private sentinel object, rather than null, marks
 * the unset state, so null can be a real value.
 */
package ru.telvolin.search.util

import kotlin.reflect.KProperty

public class LazyVar<out T>(
    private var initializer: (() -> T)?,
) : Lazy<T> {

    override val value: @UnsafeVariance T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                // Dropping the initializer frees whatever it captured, since it is not needed
                // again.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    private var _value: Any? = UNINITIALIZED_VALUE

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: @UnsafeVariance T) {
        _value = value
    }

    private object UNINITIALIZED_VALUE
}
