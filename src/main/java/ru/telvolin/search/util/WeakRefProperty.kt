/*
 * A property delegate that holds its value only through a WeakReference, so reads return null once
 * the referent has been garbage collected. Each assignment replaces the reference. weakRef builds
 * one with a nullable type that starts at null by default.
 */
package ru.telvolin.search.util

import java.lang.ref.Reference
import java.lang.ref.WeakReference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class WeakRefProperty<T>(value: T) : ReadWriteProperty<Any?, T> {

    private var weakValue: Reference<T> = WeakReference(value)

    @Suppress("UNCHECKED_CAST")
    public override fun getValue(thisRef: Any?, property: KProperty<*>): T = weakValue.get() as T

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        weakValue = WeakReference(value)
    }
}

fun <T> weakRef(defaultValue: T? = null) = WeakRefProperty(defaultValue)
