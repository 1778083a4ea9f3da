/*
 * Pairs a lac value with a station id. All fields default to zero, so it can be built with no
 * arguments.
 */
package ru.telvolin.search.data.room.entity

data class MetroStationCellEntity(
    @JvmField val id: Long = 0,
    @JvmField val lac: Int = 0,
    @JvmField val stationId: Long = 0,
)
