/*
 * Adapts a Kotlin function to an RxJava Consumer so that it can be passed to subscribe.
 */
package ru.telvolin.search.presentation.screens.devices.create

import io.reactivex.functions.Consumer

class DeviceCreatePresenterSamIoReactivexFunctionsConsumerClosure0(private val function: (Any) -> Unit) :
    Consumer<Any> {
    override fun accept(`object`: Any) {
        function(`object`)
    }
}
