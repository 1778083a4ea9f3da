package ru.telvolin.search.data.room.entity

data class MetroStationWorkloadRatiosEntity(
    val id: Long = 0,
    val lowRatioName: String = "GREEN",
    val lowRatioBottomLineCount: Int = 0,
    val moderateRatioName: String = "YELLOW",
    val moderateRatioBottomLineCount: Int = 0,
    val highRatioName: String = "RED",
    val highRatioBottomLineCount: Int = 0,
    val stationId: Long = 0,
)
