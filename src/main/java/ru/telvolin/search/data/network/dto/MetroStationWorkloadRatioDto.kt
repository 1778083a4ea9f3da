/*
 * Pairs a workload ratio label with an integer bottom border; a station's workloadRatios list
 * holds these entries.
 */
package ru.telvolin.search.data.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetroStationWorkloadRatioDto(
    @Expose @SerializedName("ratio") val ratio: String = "GREEN",
    @Expose @SerializedName("bottomBorder") val bottomBorder: Int = 0
)
