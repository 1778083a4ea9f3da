/*
 * Holds the failure kind shared by the parsed responses, and it is null when a body was received.
 */
package com.ru.stream.mtsquestionnaire.network.responses

import androidx.annotation.Keep
import com.ru.stream.mtsquestionnaire.network.common.NetworkError

@Keep
internal abstract class SDKResponse<T> {
    var error: NetworkError? = null
}
