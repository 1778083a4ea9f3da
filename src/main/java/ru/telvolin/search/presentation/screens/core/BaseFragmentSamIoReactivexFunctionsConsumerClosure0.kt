/*
 * Adapts a Kotlin function to RxJava's Consumer, passing each accepted value straight to the
 * wrapped function.
 */
package ru.telvolin.search.presentation.screens.core

import io.reactivex.functions.Consumer

class BaseFragmentSamIoReactivexFunctionsConsumerClosure0<T>(val function: (t: T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function(t)
    }
}
