/*
 * Describes one metro station as read from JSON, with its line details, its cells and its workload
 * ratio entries nested as the DTOs of the neighbouring files.
 */
package ru.telvolin.search.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor; the nullable
 * fields stay null when the JSON leaves them out.
 */
data class MetroStationDto(
    @Expose @SerializedName("id") val stationId: Long = 0L,
    @Expose @SerializedName("name") val stationName: String = "Краснопресненская",
    @Expose @SerializedName("latitude") val latitude: Float? = null,
    @Expose @SerializedName("longitude") val longitude: Float? = null,
    @Expose @SerializedName("indoor") val isIndoor: Boolean = true,
    @Expose @SerializedName("lineId") val lineId: Long? = null,
    @Expose @SerializedName("lineName") val lineName: String? = null,
    @Expose @SerializedName("color") val lineColor: String? = null,
    @Expose @SerializedName("cells") val stationCells: List<MetroStationCellDto>? = null,
    @Expose @SerializedName("workloadRatios") val stationWorkloadRatios: List<MetroStationWorkloadRatioDto>? = null
)
