/*
 * Fetches the config from the repository with at most one request at a time, tracks progress in
 * state and hands the result to action. All state changes run on the handler's thread:
 * requestConfig posts its work, and the repository callback posts the success step back. On error,
 * handleError either waits for the network or resets state so that a later request can run. Once
 * the state is RECEIVED, further requests return early.
 */
package com.ru.stream.mtsquestionnaire.config

import android.os.Handler
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.connections.ObtainNetworkListener
import com.ru.stream.mtsquestionnaire.data_models.Config
import com.ru.stream.mtsquestionnaire.network.common.NetworkError
import com.ru.stream.mtsquestionnaire.repository.Repository

internal class ConfigManagerImpl(
    private val connectionChecker: NetworkObserver,
    private val repository: Repository,
    private var handler: Handler,
    private val logger: TnpsLogger?,
    private var action: ((Config) -> Unit)
) : ConfigManager {

    private var state: State = State.NOTRECEIVED

    override fun requestConfig() {
        handler.post {
            logger?.logInfo("Request config: currentState -> $state")

            // Drops duplicate calls while a request is in flight or after success.
            if (state != State.NOTRECEIVED) return@post
            state = State.INPROGRESS
            repository.getConfig {
                logger?.logInfo("Repo response -> ${it.result}; ${it.error}")

                if (!handleError(it.error)) handler.post {
                    state = State.RECEIVED
                    action(it.result!!)
                }
            }
        }
    }

    /**
     * Reacts to a failed config request: waits for the network or allows a new request.
     * @return true if the response has an error
     */
    private fun handleError(error: NetworkError?): Boolean {
        if (error == null) return false
        // Branches on enum position, so reordering the NetworkError constants changes which errors
        // wait for the network.
        when (error.ordinal) {
            // State stays INPROGRESS here, so requests are ignored until the listener regains the
            // network and resets it to retry.
            1 -> connectionChecker.addObtainNetworkListener(obtainNetworkListener)
            0, 2, 3 -> state = State.NOTRECEIVED
        }
        return true
    }

    private val obtainNetworkListener = object : ObtainNetworkListener {
        override fun onObtain() {
            handler.post {
                state = State.NOTRECEIVED
                requestConfig()
            }
        }

        override val autoRemove: Boolean = true
    }
}
