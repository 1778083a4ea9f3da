/*
 * Contract for queuing named events and handing them to a worker.
 */
package com.ru.stream.mtsquestionnaire.events

interface EventManager {
    fun initialize(worker: EventWorker)
    fun registerEvent(event: String)
}
