/*
 * Carries one workload reading for a station as read from JSON: its name and position, a workload
 * index kept as raw text, a people count and a date kept as a string.
 */
package ru.telvolin.search.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetroStationWorkloadDto(
    @Expose @SerializedName("id") val stationId: Long = 0L,
    @Expose @SerializedName("name") val stationName: String = "Краснопресненская",
    @Expose @SerializedName("latitude") val latitude: Float = 55.752132F,
    @Expose @SerializedName("longitude") val longitude: Float = 37.625430F,
    @Expose @SerializedName("workloadIndex") val workloadIndex: String = "GREEN",
    @Expose @SerializedName("count") val peopleCount: Int = 0,
    @Expose @SerializedName("date") val date: String = ""
)
