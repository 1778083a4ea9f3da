/*
 * Runnable posted by registerEvent(); it requests config first and then registers the event id
 * with the event manager.
 */
package com.ru.stream.mtsquestionnaire

class TnpsSdkImplRegisterEventClosure(
    private val impl: TnpsSdkImpl,
    private val eventId: String
) : Runnable {
    override fun run() {
        impl.configManager.requestConfig()
        impl.eventManager.registerEvent(eventId)
    }
}
