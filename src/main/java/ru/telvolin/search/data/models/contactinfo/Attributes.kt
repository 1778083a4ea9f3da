/*
 * Gson-serializable contact flags under fixed JSON keys; a missing value means not hidden, not
 * favorite, an empty IMEI and LIGHTER NOT_AVAILABLE.
 */
package ru.telvolin.search.data.models.contactinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Attributes(
    @Expose
    @SerializedName("isHidden")
    var isHidden: Boolean = false,
    @Expose
    @SerializedName("isFavorite")
    var isFavorite: Boolean = false,
    @Expose
    @SerializedName("IMEI")
    var imei: String = "",
    @Expose
    @SerializedName("LIGHTER")
    var lighter: LighterEnum = LighterEnum.NOT_AVAILABLE
) : Serializable
