/*
 * Wraps a possibly null value so absence can be passed around as an object. Two Optionals are
 * equal when their values are equal, and an empty one hashes to 0.
 */
package ru.telvolin.search.util

public class Optional<out T>(public val value: T? = null) {

    public val isPresent: Boolean get() = value != null

    public val isNull: Boolean get() = value == null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Optional<*>

        if (value != other.value) return false

        return true
    }

    public override fun hashCode(): Int = value?.hashCode() ?: 0

    public override fun toString(): String = "Optional(value=$value)"
}
