package ru.telvolin.search.presentation.extensions

import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

fun <T> Fragment.fragmentArgument(): FragmentArgumentDelegate<T> {
    return FragmentArgumentDelegate()
}

fun <T> Fragment.fragmentArgument(default: T): OptionalFragmentArgumentDelegate<T> {
    return OptionalFragmentArgumentDelegate(default)
}

@Suppress("UNCHECKED_CAST")
fun <T> argument(key: String, defaultValue: T): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { fragment -> (fragment.arguments?.get(key) as T?) ?: defaultValue }

fun <T : View> Fragment.bindView(@IdRes viewId: Int): ReadOnlyProperty<Fragment, T> {
    val property = BoundViewProperty(viewId)
    return ReadOnlyProperty { fragment, kProperty -> property.getValue(fragment, kProperty) }
}

fun Fragment.getOrCreateArguments(): Bundle {
    return arguments ?: Bundle().also { arguments = it }
}

operator fun Bundle.set(key: String, value: Any?) {
    val bundle = this
    when (value) {
        null -> bundle.putString(key, null as String?)
        is Boolean -> bundle.putBoolean(key, value)
        is Byte -> bundle.putByte(key, value.toByte() as Byte)
        is Char -> bundle.putChar(key, value)
        is Double -> bundle.putDouble(key, value.toDouble() as Double)
        is Float -> bundle.putFloat(key, value.toFloat() as Float)
        is Int -> bundle.putInt(key, value.toInt() as Int)
        is Long -> bundle.putLong(key, value.toLong() as Long)
        is Short -> bundle.putShort(key, value.toShort() as Short)
        is Bundle -> bundle.putBundle(key, value)
        is CharSequence -> bundle.putCharSequence(key, value)
        is Parcelable -> bundle.putParcelable(key, value)
        is BooleanArray -> bundle.putBooleanArray(key, value)
        is ByteArray -> bundle.putByteArray(key, value)
        is CharArray -> bundle.putCharArray(key, value)
        is DoubleArray -> bundle.putDoubleArray(key, value)
        is FloatArray -> bundle.putFloatArray(key, value)
        is IntArray -> bundle.putIntArray(key, value)
        is LongArray -> bundle.putLongArray(key, value)
        is ShortArray -> bundle.putShortArray(key, value)
        is Array<*> -> {
            val componentType = value?.javaClass?.componentType ?: throw NullPointerException()
            when {
                Parcelable::class.java.isAssignableFrom(componentType) ->
                    bundle.putParcelableArray(key, value as Array<out Parcelable>)
                String::class.java.isAssignableFrom(componentType) ->
                    bundle.putStringArray(key, value as Array<String>)
                CharSequence::class.java.isAssignableFrom(componentType) ->
                    bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                Serializable::class.java.isAssignableFrom(componentType) ->
                    bundle.putSerializable(key, value as Serializable)
                else -> {
                    val valueType =
                        componentType.canonicalName
                    throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                }
            }
        }
        is Serializable -> bundle.putSerializable(key, value)
        else -> when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is Binder ->
                bundle.putBinder(key, value)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size ->
                bundle.putSize(key, value)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF ->
                bundle.putSizeF(key, value)
            else -> {
                val valueType =
                    value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}
