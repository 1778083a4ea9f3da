/*
 * Holds one point of interest as Gson reads it, keeping attributes and geoJSON as raw JSON trees.
 * City and line are decoded from attributes on each call. geoJSON is parsed into geo only once,
 * when the object is built, and geoCoordinates, radius and geoType read from geo with fallbacks.
 */
package ru.telvolin.search.data.models.poi

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.Serializable

data class PoiNew(
    @SerializedName("id")
    @Expose
    val id: String,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("typeCode")
    @Expose
    val typeCode: String,
    @SerializedName("attributes")
    @Expose
    private val attributes: JsonObject,
    @SerializedName("geoJSON")
    @Expose
    private val geoJson: JsonObject,
    @SerializedName("subTypeCode")
    @Expose
    val subTypeCode: String,
    @SerializedName("poiGroupId")
    @Expose
    val poiGroupId: String,
    @SerializedName("orgUnitId")
    @Expose
    val orgUnitId: String,
    @SerializedName("color")
    @Expose
    val color: String,
    @SerializedName("ligature")
    @Expose
    val ligature: String,
) : Serializable {
    /**
     * Builds a new Gson and parses attributes again on every call, so getCity and getLine never
     * share a result; a missing city gives "".
     */
    fun getCity(): String {
        val gson = Gson()
        return gson.fromJson(attributes, Attributes::class.java).city ?: ""
    }

    fun getLine(): String {
        val gson = Gson()
        return gson.fromJson(attributes, Attributes::class.java).line ?: ""
    }

    /**
     * Must stay above geo: Kotlin runs property initializers in order, and geo needs jsonAdapter
     * to be set already.
     */
    private val moshi = Moshi.Builder().build()
    private val jsonAdapter: JsonAdapter<GeoJson> = moshi.adapter(GeoJson::class.java)
    val geo: GeoJson? = jsonAdapter.fromJson(geoJson.toString())

    val geoCoordinates: List<Float>
        get() = geo?.getCoordinates() ?: emptyList()

    /**
     * Never null despite the Int? type: a missing geo or radius gives 1000, so when geo is null
     * the value is 1000.
     */
    val radius: Int?
        get() = geo?.radius ?: 1000

    val geoType: String
        get() = geo?.getGeoType() ?: ""
}
