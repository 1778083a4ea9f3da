/*
 * Runnable posted by pause(); it stops network observation on the SDK thread.
 */
package com.ru.stream.mtsquestionnaire

class TnpsSdkImplPauseClosure(private val impl: TnpsSdkImpl) : Runnable {
    override fun run() {
        impl.connectionChecker.stopObserving()
    }
}
