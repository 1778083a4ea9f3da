/*
 * Queues event names on a dedicated background thread and hands them to a worker once one is
 * supplied. Both calls post their work to that thread's handler, so the event list and the
 * initialized flag are only changed there. The worker receives this same handler and this very
 * list object, which it drains. Events registered before initialize are kept and checked when
 * initialization runs.
 */
package com.ru.stream.mtsquestionnaire.events

import android.os.Handler
import android.os.HandlerThread

import com.ru.stream.mtsquestionnaire.common.TnpsLogger

class EventManagerImpl(private val logger: TnpsLogger?) : EventManager {

    private lateinit var eventWorker: EventWorker
    private var isInitialized: Boolean = false
    private var eventThread = HandlerThread("EventThread")
    private val events: MutableList<String> = mutableListOf()
    private var eventHandler: Handler

    init {
        eventThread.start()
        eventHandler = Handler(eventThread.looper)
    }

    @Synchronized
    override fun initialize(worker: EventWorker) {
        eventHandler.post {
            eventWorker = worker
            eventWorker.setHandler(eventHandler)
            eventWorker.shareEvents(events)
            isInitialized = true
            eventWorker.checkEvents()
        }
    }

    @Synchronized
    override fun registerEvent(event: String) {
        eventHandler.post {
            events.add(event)
            logger?.logInfo("Added event $event -> $events")
            // Until initialize's posted task has run, eventWorker is unset, so the event just
            // waits in the list.
            if (!isInitialized) return@post
            eventWorker.checkEvents()
        }
    }
}
