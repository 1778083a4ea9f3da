/*
 * Contract for a worker that drains a shared event list.
 */
package com.ru.stream.mtsquestionnaire.events

import android.os.Handler

interface EventWorker {
    fun setHandler(handler: Handler)
    fun shareEvents(events: MutableList<String>)
    fun checkEvents()
}
