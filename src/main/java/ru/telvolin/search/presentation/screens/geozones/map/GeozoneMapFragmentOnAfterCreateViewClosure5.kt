/*
 * Stateless RxJava mapper: scans forward until the first non-blank character, then backward from
 * the end, and returns the slice between.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import io.reactivex.functions.Function

// Trims leading and trailing characters not greater than a space
object GeozoneMapFragmentOnAfterCreateViewClosure5 : Function<String, String> {

    override fun apply(t: String): String {
        var st = 0
        var et = t.length - 1
        var startFound = false
        while (st <= et) {
            val c: Char = if (startFound) t[et] else t[st]
            val cond = c <= ' '
            if (startFound) {
                if (!cond) break
                et--
            } else {
                if (!cond) startFound = true
                else st++
            }
        }
        // For "  ab " st stops at 2 and et at 3, giving "ab"; an all-blank or empty string yields
        // "".
        return t.subSequence(st, et + 1).toString()
    }
}
