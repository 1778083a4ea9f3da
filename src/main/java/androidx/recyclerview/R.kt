/*
 * Holds the integer attribute table that RecyclerView styled-attribute lookups index into, exposed
 * as a static Java field.
 */
package androidx.recyclerview

object R {
    object styleable {
        @JvmField
        val RecyclerView =
            intArrayOf(
                16842948, 16842987, 16842993, 2130968919, 2130968920,
                2130968921, 2130968922, 2130968923, 2130969003, 2130969155,
                2130969191, 2130969207
            )
    }
}
