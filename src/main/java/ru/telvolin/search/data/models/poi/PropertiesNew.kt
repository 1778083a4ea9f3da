/*
 * Serializable wrapper for one radius, which Gson reads from the "radius" key as a Double.
 */
package ru.telvolin.search.data.models.poi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertiesNew(
    @SerializedName("radius")
    @Expose
    val radius: Double,
) : Serializable
