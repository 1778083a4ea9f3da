/*
 * Gson payload pairing an owner with an avatar value; both fields default to empty strings.
 */
package ru.telvolin.search.data.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AvatarUpdate(
    @Expose @SerializedName("owner") val owner: String = "",
    @Expose @SerializedName("avatar") val avatar: String = ""
): Serializable
