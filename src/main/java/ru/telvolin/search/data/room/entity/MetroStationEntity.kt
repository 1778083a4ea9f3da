/*
 * Describes one station row. Coordinates, line id, line name and both dates may be null, while
 * lineColor and workloadIndex are required strings.
 */
package ru.telvolin.search.data.room.entity

data class MetroStationEntity(
    @JvmField val id: Long,
    @JvmField val stationName: String,
    @JvmField val latitude: Float?,
    @JvmField val longitude: Float?,
    @JvmField val isIndoor: Boolean,
    @JvmField val workloadIndex: String,
    @JvmField val peopleCount: Int,
    @JvmField val lineId: Long?,
    @JvmField val lineName: String?,
    @JvmField val lineColor: String,
    @JvmField val dataRefreshDate: String?,
    @JvmField val syncDate: String?
)
