/*
 * Creates the app's LocalData as a SharedPreferences-backed store bound to the Context, and always
 * returns it as a LocalData.Synchronized.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.userdata.local.SharedPreferencesLocalData

class AppDataModule_ProvideLocalDataFactory(val module: AppDataModule, val contextProvider: Provider<Context>) : Factory<Any> {
  override fun get(): Any {
        // If the new store is already a LocalData.Synchronized, it is returned as is. Otherwise it
        // is wrapped exactly once, so the result is never double-wrapped.
        return SharedPreferencesLocalData(
            contextProvider.get()
        ).run {
            (this as? LocalData.Synchronized) ?: LocalData.Synchronized(this)
        }
    }
}
