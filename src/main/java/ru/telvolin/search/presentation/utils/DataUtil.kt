/*
 * Compares two lists as multisets: they are equal when both are null, or when they have the same
 * size and each element of list1 matches a distinct equal element of list2, in any order.
 */
package ru.telvolin.search.presentation.utils

/**
 * Утилита для работы с данными
 */
object DataUtil {

    fun <T> isArrayEquals(list1: List<T>?, list2: List<T>?): Boolean {
        if (list1 == null && list2 == null) {
            return true
        }

        if (list1 == null || list2 == null) {
            return false
        }

        if (list1.size != list2.size) {
            return false
        }

        val listCopy2 = ArrayList(list2)

        for (value1 in list1) {
            var found = false
            for (value2 in listCopy2) {
                if (value1 == value2) {
                    // Removing the match makes duplicates count. For example, [1, 1, 2] against
                    // [1, 2, 2] fails on the second 1.
                    listCopy2.remove(value2)
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        return true
    }
}
