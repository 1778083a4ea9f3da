/*
 * Carries a call's outcome: NetworkService sets response on success and networkError on failure,
 * never both.
 */
package com.ru.stream.mtsquestionnaire.network.responses

import androidx.annotation.Keep
import com.ru.stream.mtsquestionnaire.network.common.NetworkError
import okhttp3.Response

@Keep
internal class RawResponse(
    val response: Response?,
    val networkError: NetworkError?
)
