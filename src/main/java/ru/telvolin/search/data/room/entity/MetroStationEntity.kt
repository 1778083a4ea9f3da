package ru.telvolin.search.data.room.entity

data class MetroStationEntity(
    val id: Long,
    val stationName: String,
    val latitude: Float?,
    val longitude: Float?,
    val isIndoor: Boolean,
    val workloadIndex: String,
    val peopleCount: Int,
    val lineId: Long?,
    val lineName: String?,
    val lineColor: String,
    val dataRefreshDate: String?,
    val syncDate: String?
)
