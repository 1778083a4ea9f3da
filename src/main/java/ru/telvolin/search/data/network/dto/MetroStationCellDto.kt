/*
 * Holds one cell of a metro station as read from JSON, linking a cell id and lac to the id of its
 * station.
 */
package ru.telvolin.search.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetroStationCellDto(
    @Expose @SerializedName("id") val cellId: Long = 0L,
    @Expose @SerializedName("lac") val lac: Int = 0,
    @Expose @SerializedName("metroStationId") val stationId: Long = 0L
)
