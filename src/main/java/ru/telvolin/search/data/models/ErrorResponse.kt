/*
 * Gson-mapped error body with defaults of status 400 and errorCode UnknownError, built from a
 * failed call by the of factory.
 */
package ru.telvolin.search.data.models

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException
import java.io.Serializable

data class ErrorResponse(
    @SerializedName("status")
    @Expose
    val status: Int = 400,

    @SerializedName("errorCode")
    @Expose
    val errorCode: String = "UnknownError",

    @SerializedName("message")
    @Expose
    val message: String? = null
) : Serializable {
    companion object {

        @JvmStatic
        fun of(throwable: Throwable): ErrorResponse {

            return try {
                // A throwable that is not an HttpException gives a null source, which Gson turns
                // into null and so into the default object.
                val source = (throwable as? HttpException)?.response()?.errorBody()?.string()

                val parsed: ErrorResponse? = Gson().fromJson(source, ErrorResponse::class.java)
                // Gson can leave errorCode null despite its non-null type, so the cast brings back
                // the default.
                if (parsed == null) ErrorResponse()
                else parsed.copy(errorCode = (parsed.errorCode as String?) ?: ErrorResponse().errorCode)
            } catch (e: Throwable) {
                // Any failure, for example while reading the body or parsing malformed JSON, also
                // yields the defaults.
                ErrorResponse()
            }
        }
    }
}
