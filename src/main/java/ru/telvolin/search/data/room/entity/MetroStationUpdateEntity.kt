package ru.telvolin.search.data.room.entity

data class MetroStationUpdateEntity(
    val id: Long,
    val stationName: String,
    val latitude: Float,
    val longitude: Float,
    val workloadIndex: String,
    val peopleCount: Int,
    val dataRefreshDate: String,
    val syncDate: String,
)
