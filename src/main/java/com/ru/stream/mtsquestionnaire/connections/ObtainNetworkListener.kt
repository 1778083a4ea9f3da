/*
 * Listener called when a connection appears; autoRemove makes it one-shot.
 */
package com.ru.stream.mtsquestionnaire.connections

internal interface ObtainNetworkListener {
    val autoRemove: Boolean
    fun onObtain()
}
