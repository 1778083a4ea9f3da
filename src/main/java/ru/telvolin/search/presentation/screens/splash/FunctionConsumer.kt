/*
 * Adapts a Kotlin lambda to an RxJava Consumer: it calls the lambda with each value and discards
 * what it returns.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(p0: Any?) {
        function(p0)
    }
}
