/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction by forwarding both arguments and
 * returning the function's result unchanged.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.BiFunction

import kotlin.jvm.functions.Function2

internal class ServicesPresenterSamIoReactivexFunctionsBiFunctionClosure0(val function: Function2<Any,Any,Any>) : BiFunction<Any,Any,Any> {
    override fun apply(t1: Any, t2: Any): Any {
        return function.invoke(t1,t2)
    }
}
