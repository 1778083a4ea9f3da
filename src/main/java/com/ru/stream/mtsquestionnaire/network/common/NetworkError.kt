/*
 * Lists the failure kinds that NetworkService derives from a failed call's exception message.
 */
package com.ru.stream.mtsquestionnaire.network.common

import androidx.annotation.Keep

@Keep
internal enum class NetworkError(code: Int) {
    UNKNOWN(-999),
    NOTCONNECTED(-1),
    UNKNOWNHOST(-2),
    TIMEOUT(-3);

    companion object {
    }
}
