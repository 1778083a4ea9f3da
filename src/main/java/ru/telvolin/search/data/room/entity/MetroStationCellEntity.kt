package ru.telvolin.search.data.room.entity

data class MetroStationCellEntity(
    val id: Long = 0,
    val lac: Int = 0,
    val stationId: Long = 0,
)
