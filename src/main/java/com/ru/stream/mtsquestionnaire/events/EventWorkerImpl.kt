/*
 * Sends queued event names to the repository to request a poll to show, throttling requests and
 * retrying after a loss of connection. The list it drains belongs to the manager, and all of its
 * work runs on the manager's handler thread. So setHandler and shareEvents must be called before
 * checkEvents. Each send sets a moratorium, and a delayed task lifts it after requestInterval
 * seconds and checks the queue again. The repository's answer is handled back on the handler
 * thread.
 */
package com.ru.stream.mtsquestionnaire.events

import android.os.Handler

import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.connections.ObtainNetworkListener
import com.ru.stream.mtsquestionnaire.data_models.PollToShow
import com.ru.stream.mtsquestionnaire.repository.Repository

import java.util.concurrent.TimeUnit

internal class EventWorkerImpl(
    private val repository: Repository,
    private val connectionChecker: NetworkObserver,
    private val requestInterval: Long,
    private val requestTimeout: Long,
    private val logger: TnpsLogger?,
    private val action: (PollToShow?) -> Unit
) : EventWorker {

    private lateinit var handler: Handler
    private var sharedEvents: MutableList<String> = mutableListOf()
    private var dispatchedEvents: List<String> = listOf()
    // while set, no new request is sent until the request interval has passed
    private var moratorium: Boolean = false

    /**
     * Every send posts this task with a delay, so events that arrive during the interval go out
     * together, e.g. requestInterval 30 gives a delay of 30000 ms.
     */
    private val delayedTask = Runnable {
        moratorium = false
        checkEvents()
    }

    private val obtainNetworkListener: ObtainNetworkListener =
        object: ObtainNetworkListener {
            override val autoRemove: Boolean = true
            // The send is posted so that it runs on the handler thread, like every other change to
            // this state.
            override fun onObtain() {
                handler.post {
                    sendEvents()
                }
            }
        }

    override fun checkEvents() {
        if (sharedEvents.isNotEmpty() && !moratorium) sendEvents()
    }

    fun sendEvents() {
        moratorium = true
        // The list is copied before it is cleared, and duplicates survive sorting, e.g. [b, a, b]
        // becomes [a, b, b].
        dispatchedEvents = sharedEvents.toList().sorted()
        sharedEvents.clear()
        logger?.logInfo("Try to send events: dispatched -> $dispatchedEvents, in sdk -> $sharedEvents")
        repository.getReadyToShowPoll(dispatchedEvents, requestTimeout) { pollResponse ->
            handler.post {
                when (pollResponse.error?.ordinal) {
                    null -> {
                        action.invoke(pollResponse.result)
                    }
                    // no connection: return the events and resend them once the network is back
                    1 -> {
                        sharedEvents.addAll(dispatchedEvents)
                        dispatchedEvents = listOf()
                        logger?.logInfo("Events returned in sdk: dispatched -> $dispatchedEvents, in sdk -> $sharedEvents")
                        // Cancelling the delayed task leaves the moratorium set, so new events
                        // only accumulate until the network listener triggers the next send.
                        handler.removeCallbacks(delayedTask)
                        connectionChecker.addObtainNetworkListener(obtainNetworkListener)
                    }
                    0, 2, 3 -> {
                        // These outcomes drop the dispatched events without returning them to the
                        // queue.
                        dispatchedEvents = listOf()
                    }
                }
            }
        }
        handler.postDelayed(delayedTask, TimeUnit.SECONDS.toMillis(requestInterval))
    }

    override fun setHandler(handler: Handler) {
        this.handler = handler
    }

    override fun shareEvents(events: MutableList<String>) {
        sharedEvents = events
    }
}
