/*
 * Declares the Room database holding station, cell, workload-ratio and config tables. It exposes
 * its two DAOs through abstract getters that Room generates.
 */
package ru.telvolin.search.data.room

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.data.room.dao.MetroStationDao
import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity
import ru.telvolin.search.data.room.entity.config.ConfigEntity

/**
 * Changing the entities or their fields requires raising version, and Room needs a migration or a
 * destructive fallback to open older databases.
 */
@Database(
    entities = [
        MetroStationEntity::class,
        MetroStationCellEntity::class,
        MetroStationWorkloadRatiosEntity::class,
        ConfigEntity::class
    ],
    version = 3
)
abstract class RoomDb : RoomDatabase() {

    abstract fun getConfigDao(): ConfigDao
    abstract fun getMetroStationDao(): MetroStationDao
}
