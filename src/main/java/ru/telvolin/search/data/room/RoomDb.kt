package ru.telvolin.search.data.room

import androidx.room.RoomDatabase

import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.data.room.dao.MetroStationDao

abstract class RoomDb : RoomDatabase() {

    abstract fun getConfigDao(): ConfigDao
    abstract fun getMetroStationDao(): MetroStationDao
}
