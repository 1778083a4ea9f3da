/*
 * Contract for registering connection listeners and starting or stopping observation.
 */
package com.ru.stream.mtsquestionnaire.connections

internal interface NetworkObserver {
    fun addObtainNetworkListener(listener: ObtainNetworkListener)
    fun startObserving()
    fun stopObserving()
}
