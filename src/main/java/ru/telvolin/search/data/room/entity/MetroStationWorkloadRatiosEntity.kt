/*
 * Stores three workload tiers per station as a name and a bottom-line count each. By default the
 * names are GREEN, YELLOW and RED, and every count and id is zero.
 */
package ru.telvolin.search.data.room.entity

data class MetroStationWorkloadRatiosEntity(
    @JvmField val id: Long = 0,
    @JvmField val lowRatioName: String = "GREEN",
    @JvmField val lowRatioBottomLineCount: Int = 0,
    @JvmField val moderateRatioName: String = "YELLOW",
    @JvmField val moderateRatioBottomLineCount: Int = 0,
    @JvmField val highRatioName: String = "RED",
    @JvmField val highRatioBottomLineCount: Int = 0,
    @JvmField val stationId: Long = 0,
)
