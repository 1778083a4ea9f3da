/*
 * Builds a Gson that reads and writes only fields marked with Expose, writes nulls, and handles
 * MobileAppSettings with MobileAppSettingsAdapter.
 */
package ru.telvolin.search.presentation.di.app

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory
import ru.telvolin.search.data.models.profile.mobileappsettings.MobileAppSettings
import ru.telvolin.search.data.models.profile.mobileappsettings.MobileAppSettingsAdapter

class AppNetworkModule_ProvideGsonFactory(module: AppNetworkModule) : Factory<Any> {
    @JvmField val module: AppNetworkModule = module
    override fun get(): Any {
        // With excludeFieldsWithoutExposeAnnotation, a model field lacking Expose is skipped in
        // both directions. serializeNulls writes null fields as JSON null instead of omitting
        // them.
        val gson: Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls()
            .registerTypeAdapter(MobileAppSettings::class.java, MobileAppSettingsAdapter())
            .create()
        return gson
    }
}
