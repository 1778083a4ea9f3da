/*
 * Single callback that the receiver and network callback use to reach listeners.
 */
package com.ru.stream.mtsquestionnaire.connections

internal interface NotifySubscribers {
    fun notifySubscribers()
}
