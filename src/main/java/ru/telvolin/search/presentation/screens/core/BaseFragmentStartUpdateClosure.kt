/*
 * RxJava combiner that yields true only when both incoming Boolean values are true.
 */
package ru.telvolin.search.presentation.screens.core

import io.reactivex.functions.BiFunction

object BaseFragmentStartUpdateClosure : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(b1: Boolean, b2: Boolean): Boolean =
        b1 && b2
}
