/*
 * Holds a GeoJSON object as its private geometry, read from "geometry", and an integer radius,
 * read from "properties" through the Radius adapter. The two getters expose the geometry's parts
 * and give an empty type or an empty list when the geometry or its field is absent.
 */
package ru.telvolin.search.data.models.poi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.telvolin.search.domain.jsondeserializer.Radius

data class GeoJson(
    @SerializedName("geometry")
    @Expose
    private val geometry: Geometry?,
    @SerializedName("properties")
    @Expose
    @JsonAdapter(Radius::class)
    val radius: Int?,
) : Serializable {
    fun getGeoType() = geometry?.type ?: ""
    fun getCoordinates() = geometry?.coordinates ?: emptyList()
}
