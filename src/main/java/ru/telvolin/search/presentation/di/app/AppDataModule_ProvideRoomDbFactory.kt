/*
 * Opens the app's Room database file using the provided Context and returns it as a RoomDb.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context
import androidx.room.Room
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.room.RoomDb

/**
 * База данных Room
 */
class AppDataModule_ProvideRoomDbFactory(module: AppDataModule, contextProvider: Provider<Context>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val contextProvider: Provider<Context> = contextProvider
    /**
     * The file name is the on-disk database name. Renaming it would open an empty database and
     * leave the old file in place.
     */
    override fun get(): Any {
        val context: Context = contextProvider.get()
        // Без миграций: при смене версии схемы база пересоздаётся
        val database: RoomDb = Room
            .databaseBuilder(context, RoomDb::class.java, "mts_poisk_room.db")
            .fallbackToDestructiveMigration()
            .build()
        // Every get() runs the builder again and returns a separate RoomDb object opened on the
        // same file.
        return database
    }
}
