/*
 * Runnable posted by resume(); it restarts network observation on the SDK thread.
 */
package com.ru.stream.mtsquestionnaire

class TnpsSdkImplResumeClosure(private val impl: TnpsSdkImpl) : Runnable {
    override fun run() {
        impl.connectionChecker.startObserving()
    }
}
