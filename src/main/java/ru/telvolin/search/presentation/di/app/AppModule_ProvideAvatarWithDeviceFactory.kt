/*
 * Creates a GetAvatarWithDevice interactor from the Application, which is fetched through its
 * provider on each get().
 */
package ru.telvolin.search.presentation.di.app

import android.app.Application
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice

/**
 * Класс для работы с аватаром
 */
class AppModule_ProvideAvatarWithDeviceFactory(module: AppModule, applicationProvider: Provider<Application>) :
    Factory<Any> {
    @JvmField val module: AppModule = module
    @JvmField val applicationProvider: Provider<Application> = applicationProvider
    override fun get(): Any {
        val application: Application = applicationProvider.get()
        // The interactor receives the Application object itself, not an arbitrary Context.
        return GetAvatarWithDevice(application)
    }
}
