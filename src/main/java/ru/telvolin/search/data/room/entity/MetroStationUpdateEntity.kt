/*
 * Carries a non-null subset of station fields without the indoor or line data. It is not listed
 * among RoomDb's entities.
 */
package ru.telvolin.search.data.room.entity

data class MetroStationUpdateEntity(
    @JvmField val id: Long,
    @JvmField val stationName: String,
    @JvmField val latitude: Float,
    @JvmField val longitude: Float,
    @JvmField val workloadIndex: String,
    @JvmField val peopleCount: Int,
    @JvmField val dataRefreshDate: String,
    @JvmField val syncDate: String,
)
