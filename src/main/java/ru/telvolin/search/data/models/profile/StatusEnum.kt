/*
 * Status values that Gson reads and writes as the same uppercase strings.
 */
package ru.telvolin.search.data.models.profile

import com.google.gson.annotations.SerializedName

enum class StatusEnum {
    @SerializedName("UNSUBSCRIBED")
    UNSUBSCRIBED,
    @SerializedName("DEPENDANT")
    DEPENDANT,
    @SerializedName("REGULAR")
    REGULAR
}
